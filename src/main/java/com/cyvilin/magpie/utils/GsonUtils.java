/*
 * Thin wrappers that build a new Gson for each call to convert between Java objects and JSON text,
 * plus one lookup of a single top-level key through org.json.
 */
package com.cyvilin.magpie.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对gson封装的工具类
 */
public class GsonUtils {
    /**
     * 将java对象转成json字符串
     *
     * @param data java对象,如javabean,map,list等
     * @return
     */
    public static String toJsonString(Object data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    /**
     * 将json字符串转成java对象
     *
     * @param json   json字符串
     * @param tClass java对象类型
     * @param <T>
     * @return
     */
    public static <T> T toObject(String json, Class<T> tClass) {
        Gson gson = new Gson();
        return gson.fromJson(json, tClass);
    }

    public static <T> T toObject(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    /**
     * The Type must describe the whole list, for example one built with TypeToken; the result is
     * cast unchecked, so a mismatched Type shows up only when elements are used.
     */
    public static <T> List<T> toList(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public static <T> List<Map<String, T>> toListMaps(String json) {
        Gson gson = new Gson();
        // T is erased here, so Gson fills the maps with its default types for JSON values, such as
        // Double for every number.
        List<Map<String, T>> result = gson.fromJson(json, new TypeToken<List<Map<String, T>>>() {
        }.getType());
        return result;
    }

    public static <T> Map<String, T> toMaps(String json, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
    public static String getValue(String json, String keyName) throws JSONException {
        JSONObject jsObject = new JSONObject(json);
        // optString gives an empty string for a missing key, while invalid JSON or a non-object
        // root throws JSONException from the constructor.
        return jsObject.optString(keyName);
    }
}
