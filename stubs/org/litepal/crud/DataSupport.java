/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport, which no registry serves; written from the
 * app's calls (bean.save(), DataSupport.findFirst(Class), DataSupport.deleteAll(Class, ...),
 * DataSupport.select(..).where(..).order(..).limit(..).find(Class)). A model's declared fields
 * (its class and superclasses below DataSupport; not static, not transient) are its columns in
 * the SQLite table of the same name: Strings as TEXT, whole numbers and booleans as INTEGER,
 * decimals as REAL, anything else (lists, beans) as JSON text through Gson. A field named "id" of
 * type int or long is the row id, filled in on save. Values always go in as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSupport {

    private static final Gson GSON = new Gson();

    /** Row id of this object once saved or read; 0 while it has never been stored. */
    private long baseObjId;

    /**
     * Inserts this object, or updates its row when it was saved or read before. If that row has
     * been deleted meanwhile (the app deletes all rows and saves again), the object is written
     * back under its id.
     */
    public synchronized boolean save() {
        Class<?> modelClass = getClass();
        // Failures here, such as LitePal not initialized or an unmapped class, come out as
        // exceptions, while LitePal's save catches any exception and returns false.
        SQLiteDatabase db = LitePal.getDatabase(modelClass);
        String table = tableName(modelClass);
        ContentValues values = new ContentValues();
        try {
            for (Field field : modelFields(modelClass)) {
                putValue(values, field.getName(), field, field.get(this));
            }
            long id = baseObjId;
            Field idField = idField(modelClass);
            if (id <= 0 && idField != null) {
                id = ((Number) idField.get(this)).longValue();
            }
            if (id > 0 && db.update("\"" + table + "\"", values, "id = ?", new String[]{String.valueOf(id)}) > 0) {
                baseObjId = id;
                return true;
            }
            if (id > 0) {
                values.put("id", id);
            }
            long rowId = db.insert("\"" + table + "\"", null, values);
            if (rowId == -1) {
                return false;
            }
            baseObjId = rowId;
            if (idField != null) {
                setId(idField, this, rowId);
            }
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The row with the smallest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> found = new Query(new String[0]).order("id asc").limit(1).find(modelClass);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * Deletes the rows matching conditions (a where clause with ? placeholders, then its values);
     * all rows when no condition is given. Returns how many rows went.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        SQLiteDatabase db = LitePal.getDatabase(modelClass);
        String where = conditions != null && conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions != null && conditions.length > 1
                ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return db.delete("\"" + tableName(modelClass) + "\"", where, args);
    }

    /** Starts a query reading the given columns ("*" or none: every column). */
    public static Query select(String... columns) {
        return new Query(columns);
    }

    /** A query being put together; find(Class) runs it. */
    public static class Query {
        private final String[] columns;
        private String where;
        private String[] whereArgs;
        private String orderBy;
        private String limit;

        Query(String[] columns) {
            this.columns = columns;
        }

        /** A where clause with ? placeholders, followed by the values for them. */
        public Query where(String... conditions) {
            if (conditions != null && conditions.length > 0) {
                where = conditions[0];
                whereArgs = Arrays.copyOfRange(conditions, 1, conditions.length);
            }
            return this;
        }

        public Query order(String column) {
            orderBy = column;
            return this;
        }

        public Query limit(int value) {
            limit = String.valueOf(value);
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            SQLiteDatabase db = LitePal.getDatabase(modelClass);
            String[] queryColumns = null;
            if (columns != null && columns.length > 0 && !Arrays.asList(columns).contains("*")) {
                List<String> list = new ArrayList<>(Arrays.asList(columns));
                if (!list.contains("id")) {
                    list.add("id");
                }
                queryColumns = list.toArray(new String[0]);
            }
            List<T> result = new ArrayList<>();
            try (Cursor cursor = db.query("\"" + tableName(modelClass) + "\"", queryColumns, where,
                    whereArgs != null && whereArgs.length > 0 ? whereArgs : null, null, null, orderBy, limit)) {
                while (cursor.moveToNext()) {
                    result.add(fromCursor(modelClass, cursor));
                }
            }
            return result;
        }
    }

    // ---- mapping between model fields and columns; LitePal uses these to make the tables ----

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** Column name to SQLite type, in field order, without the row id. */
    public static Map<String, String> columnTypes(Class<?> modelClass) {
        Map<String, String> columns = new LinkedHashMap<>();
        for (Field field : modelFields(modelClass)) {
            columns.put(field.getName(), sqlType(field.getType()));
        }
        return columns;
    }

    private static List<Field> modelFields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || isIdField(field)) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static boolean isIdField(Field field) {
        Class<?> type = field.getType();
        return "id".equalsIgnoreCase(field.getName())
                && (type == int.class || type == long.class || type == Integer.class || type == Long.class);
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && isIdField(field)) {
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static void setId(Field idField, Object target, long id) throws IllegalAccessException {
        Class<?> type = idField.getType();
        if (type == int.class || type == Integer.class) {
            idField.set(target, (int) id);
        } else {
            idField.set(target, id);
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static void putValue(ContentValues values, String column, Field field, Object value) {
        Class<?> type = field.getType();
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else if (value instanceof Boolean) {
            values.put(column, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).intValue());
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (type == char.class || value instanceof Character) {
            values.put(column, String.valueOf(value));
        } else {
            // Any other type goes in as Gson JSON text; LitePal instead keeps lists of basic types
            // and associated models in tables of their own and stores a Date as an integer.
            values.put(column, GSON.toJson(value, field.getGenericType()));
        }
    }

    private static <T> T fromCursor(Class<T> modelClass, Cursor cursor) {
        try {
            // Only a no-argument constructor is used, so a model without one fails here; LitePal
            // picks another constructor and passes it default values.
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T model = constructor.newInstance();
            for (Field field : modelFields(modelClass)) {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0) {
                    continue;
                }
                Object value = readValue(cursor, index, field);
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(model, value);
                }
            }
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
            ((DataSupport) model).baseObjId = id;
            Field idField = idField(modelClass);
            if (idField != null) {
                setId(idField, model, id);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't read a " + modelClass.getName() + " row", e);
        }
    }

    private static Object readValue(Cursor cursor, int index, Field field) {
        if (cursor.isNull(index)) {
            return null;
        }
        Class<?> type = field.getType();
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            return (byte) cursor.getInt(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else if (type == double.class || type == Double.class) {
            return cursor.getDouble(index);
        } else if (type == char.class || type == Character.class) {
            String text = cursor.getString(index);
            return text.isEmpty() ? null : text.charAt(0);
        }
        return GSON.fromJson(cursor.getString(index), field.getGenericType());
    }
}
