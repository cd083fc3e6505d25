/*
 * Thin static wrappers over the LitePal API for saving, finding, ordering, updating and deleting
 * LitePalSupport rows. Each method forwards its call directly, adding only isSaved guards on the
 * instance-based delete and update.
 */
package com.cyvilin.magpie.dao;

import android.content.ContentValues;

import com.cyvilin.magpie.utils.LogUtil;

import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class DbUtils {

    public static boolean save(LitePalSupport object) {
        return object.save();
    }

    public static void deleteAll(Class<? extends LitePalSupport> object) {
        LitePal.deleteAll(object);
    }

    public static void delete(Class<? extends LitePalSupport> object, long id) {
        LitePal.delete(object, id);
    }

    /**
     * 删除对象
     *
     * @param object
     */
    public static void delete(LitePalSupport object) {
        // An object that was never saved has no row, so the delete is skipped and nothing happens.
        if (object.isSaved()) {
            object.delete();
        }
    }

    public static void delete(Class<? extends LitePalSupport> object, String key, String value) {
        // The column name is concatenated into the condition while value is bound to the
        // placeholder; the number of deleted rows is logged together with the key.
        int delete = LitePal.deleteAll(object, key + "=?", value);
        LogUtil.d(null, key + "===" + delete);
    }

    /**
     * 根据class取对象
     *
     * @param object
     * @param <T>
     * @return
     */
    public static <T> List<T> findAll(Class<T> object) {
        return LitePal.findAll(object);
    }

    /**
     * 根据class取对象 升序排列
     *
     * @param object
     * @param column 字段名称
     * @param <T>
     * @return
     */
    public static <T> List<T> findAllAsc(Class<T> object, String column) {
        // The column is joined into the order clause, so findAllAsc(X, "name") sorts by "name
        // asc".
        return LitePal.select().order(column + " asc").find(object);
    }


    /**
     * 找到第一条数据
     *
     * @param object
     * @param <T>
     * @return
     */
    public static <T> T findFirst(Class<T> object) {
        // DbCityInfoUtils treats a null result from this method as an empty table.
        return LitePal.findFirst(object);
    }

    /**
     * 根据class取对象 降序排列
     *
     * @param object
     * @param column 字段名称
     * @param <T>
     * @return
     */
    public static <T> List<T> findAllDesc(Class<T> object, String column) {
        return LitePal.select().order(column + " desc").find(object);
    }

    public static void update(Class<? extends LitePalSupport> object, long id, String key, String value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        LitePal.update(object, values, id);
    }

    public static void update(LitePalSupport object, long id) {
        // Only objects that are already saved are written; an unsaved one is skipped without any
        // error.
        if (object.isSaved()) {
            object.update(id);
        }
    }

    public static void updateAll(Class<? extends LitePalSupport> object, ContentValues values) {
        // No condition is given, so every row of the table receives the values.
        LitePal.updateAll(object, values);
    }

}
