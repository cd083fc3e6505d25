// Replacement for LitePal's LitePal entry class, written from this project's calls (dao/DbUtils):
// static queries and changes on the model tables kept by org.litepal.crud.LitePalStore.
// LitePal.initialize(Context) must be called once at application start, before any other call.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.LitePalStore;

import java.util.List;

/**
 * Static access to the stored models.
 */
public class LitePal {

    private LitePal() {
    }

    /**
     * Opens the database file "magpie.db" of this application.
     */
    public static void initialize(Context context) {
        LitePalStore.open(context);
    }

    /**
     * A query over all columns (or only these), to be ordered and run with find.
     */
    public static FluentQuery select(String... columns) {
        return new FluentQuery(columns);
    }

    /**
     * All rows of the class's table in id order.
     */
    public static <T> List<T> findAll(Class<T> modelClass) {
        return LitePalStore.find(modelClass, null, null, null, null, null);
    }

    /**
     * The row with the lowest id, or null when the table is empty.
     */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = LitePalStore.find(modelClass, null, null, null, null, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Deletes the row with this id; returns the number deleted.
     */
    public static int delete(Class<?> modelClass, long id) {
        return LitePalStore.delete(modelClass, id);
    }

    /**
     * Deletes all rows, or with conditions the rows matching conditions[0] (a where clause with ?
     * placeholders) bound to the following values; returns the number deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePalStore.deleteAll(modelClass, conditions);
    }

    /**
     * Writes the values (keys are field names) into the row with this id.
     */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return LitePalStore.update(modelClass, values, id);
    }

    /**
     * Writes the values (keys are field names) into every row, or with conditions (as in
     * deleteAll) into the matching rows.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePalStore.updateAll(modelClass, values, conditions);
    }
}
