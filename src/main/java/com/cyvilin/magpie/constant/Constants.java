package com.cyvilin.magpie.constant;

import android.os.Environment;

/**
 * 常量
 */
public class Constants {

    /**
     * 裁剪后的头像文件，裁剪写入、上传读取
     */
    public static final String CROP_PATH = Environment.getExternalStorageDirectory().getPath() + "/crop_avatar.jpg";

    /**
     * House-list query keys. The first three are field names of the server's house record
     * (house.HomeData: rentTypeZz, rentTypeFz, orientations); the distance key is the one the
     * nearby list answers with (NearHouseModel.distance).
     */
    // 整租类型
    public static final String rentTypeZz = "rentTypeZz";
    // 合租类型
    public static final String rentTypeFz = "rentTypeFz";
    // 朝向，逗号分隔
    public static final String ORIENTATIONS = "orientations";
    // 附近距离
    public static final String houseDistance = "distance";
}
