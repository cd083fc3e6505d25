// Part of the replacement for LitePal, written from this project's calls: the store behind LitePal
// and LitePalSupport. One SQLite file "magpie.db"; one table per model class, named after the
// class's simple name and created on first use; an "id" INTEGER primary key; one column per
// declared non-static, non-transient field of type String, int/Integer, long/Long, double/Double,
// float/Float, boolean/Boolean or java.util.Date (stored as epoch milliseconds). A declared field
// named "id" holds the row id. Values always go in as parameters (ContentValues / selectionArgs).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps LitePalSupport models onto SQLite tables.
 */
public final class LitePalStore {

    private static final String DB_NAME = "magpie.db";

    private static SQLiteOpenHelper sHelper;
    private static final Map<Class<?>, Table> sTables = new HashMap<>();

    private LitePalStore() {
    }

    /**
     * Opens the database of this application; called by LitePal.initialize.
     */
    public static synchronized void open(Context context) {
        if (sHelper != null) {
            sHelper.close();
        }
        sTables.clear();
        sHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables are created on first use.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** One model class: its table name, id field (or null) and column fields. */
    private static final class Table {
        final String name;
        final Field idField;
        final List<Field> columns = new ArrayList<>();

        Table(Class<?> modelClass) {
            name = modelClass.getSimpleName();
            Field id = null;
            for (Field field : modelClass.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                if ("id".equals(field.getName())) {
                    id = field;
                } else {
                    columns.add(field);
                }
            }
            idField = id;
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        return null;
    }

    private static synchronized SQLiteDatabase db() {
        if (sHelper == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return sHelper.getWritableDatabase();
    }

    /**
     * The table of this class, created in the database on first use.
     */
    private static synchronized Table table(Class<?> modelClass) {
        Table table = sTables.get(modelClass);
        if (table == null) {
            table = new Table(modelClass);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(table.name).append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : table.columns) {
                sql.append(", \"").append(field.getName()).append("\" ").append(sqlType(field.getType()));
            }
            db().execSQL(sql.append(')').toString());
            sTables.put(modelClass, table);
        }
        return table;
    }

    private static ContentValues values(LitePalSupport model, Table table) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : table.columns) {
                String key = field.getName();
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(key);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof Date) {
                    values.put(key, ((Date) value).getTime());
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(key, ((Number) value).doubleValue());
                } else {
                    values.put(key, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    private static void setId(LitePalSupport model, Table table, long id) {
        model.baseObjId = id;
        if (table.idField != null) {
            try {
                if (table.idField.getType() == int.class || table.idField.getType() == Integer.class) {
                    table.idField.set(model, (int) id);
                } else {
                    table.idField.set(model, id);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static boolean save(LitePalSupport model) {
        Table table = table(model.getClass());
        if (model.isSaved()) {
            return update(model, model.baseObjId) > 0;
        }
        long id = db().insert("\"" + table.name + "\"", null, values(model, table));
        if (id == -1) {
            return false;
        }
        setId(model, table, id);
        return true;
    }

    static int delete(LitePalSupport model) {
        if (!model.isSaved()) {
            return 0;
        }
        int count = delete(model.getClass(), model.baseObjId);
        setId(model, table(model.getClass()), 0);
        return count;
    }

    static int update(LitePalSupport model, long id) {
        return update(model.getClass(), values(model, table(model.getClass())), id);
    }

    /**
     * Deletes the row with this id.
     */
    public static int delete(Class<?> modelClass, long id) {
        return deleteAll(modelClass, "id = ?", String.valueOf(id));
    }

    /**
     * Deletes the rows matching conditions[0] (a where clause with ? placeholders) bound to the
     * rest of conditions; with no conditions, all rows.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        Table table = table(modelClass);
        return db().delete("\"" + table.name + "\"", where(conditions), whereArgs(conditions));
    }

    /**
     * Writes these column values into the row with this id.
     */
    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return updateAll(modelClass, values, "id = ?", String.valueOf(id));
    }

    /**
     * Writes these column values into the rows matching the conditions (as in deleteAll).
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        Table table = table(modelClass);
        return db().update("\"" + table.name + "\"", values, where(conditions), whereArgs(conditions));
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] whereArgs(String[] conditions) {
        return conditions == null || conditions.length < 2
                ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    /**
     * Loads the rows matching the where clause (args bound to its ? placeholders) in this order
     * (column name and asc/desc, or null for id order), at most limit rows (null for all). Only the
     * given columns are read when columns is not empty; the id always is.
     */
    public static <T> List<T> find(Class<T> modelClass, String[] columns, String where, String[] args,
                                   String orderBy, String limit) {
        Table table = table(modelClass);
        List<T> result = new ArrayList<>();
        try (Cursor cursor = db().query("\"" + table.name + "\"", null, where, args, null, null,
                orderBy == null ? "id" : orderBy, limit)) {
            List<String> wanted = columns == null ? new ArrayList<String>() : Arrays.asList(columns);
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                for (Field field : table.columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0 && (wanted.isEmpty() || wanted.contains(field.getName()))) {
                        read(cursor, index, field, model);
                    }
                }
                setId((LitePalSupport) model, table, cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                result.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + modelClass.getName(), e);
        }
        return result;
    }

    private static void read(Cursor cursor, int index, Field field, Object model) throws IllegalAccessException {
        Class<?> type = field.getType();
        if (cursor.isNull(index)) {
            if (!type.isPrimitive()) {
                field.set(model, null);
            }
        } else if (type == String.class) {
            field.set(model, cursor.getString(index));
        } else if (type == Date.class) {
            field.set(model, new Date(cursor.getLong(index)));
        } else if (type == boolean.class || type == Boolean.class) {
            field.set(model, cursor.getInt(index) != 0);
        } else if (type == double.class || type == Double.class) {
            field.set(model, cursor.getDouble(index));
        } else if (type == float.class || type == Float.class) {
            field.set(model, cursor.getFloat(index));
        } else if (type == int.class || type == Integer.class) {
            field.set(model, cursor.getInt(index));
        } else {
            field.set(model, cursor.getLong(index));
        }
    }
}
