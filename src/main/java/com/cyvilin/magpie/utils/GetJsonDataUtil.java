/*
 * Reads a text file from the app's assets into one string, and initJsonData applies this to the
 * province JSON asset.
 */
package com.cyvilin.magpie.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {
    public String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            // readLine strips line terminators, so the lines are joined without newlines, which
            // JSON text does not need between tokens.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }


    public static void initJsonData(Context context) {

        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        getJsonDataUtil.getJson(context, "new_province.json");//获取assets目录下的json文件数据

    }


}
