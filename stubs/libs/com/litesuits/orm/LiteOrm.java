/* Replacement for LiteOrm, written for this app: entities are saved to, queried from and deleted from an SQLite table named after the class, one column per field. */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private static LiteOrm instance;
    private final SQLiteDatabase db;
    private final Set<Class<?>> tables = new HashSet<>();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized LiteOrm newSingleInstance(Context context, String dbName) {
        if (instance == null) {
            instance = new LiteOrm(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
        }
        return instance;
    }

    public long save(Object entity) {
        ensureTable(entity.getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(entity.getClass())) {
                Object v = f.get(entity);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Number && !(v instanceof Double || v instanceof Float)) values.put(f.getName(), ((Number) v).longValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).doubleValue());
                else values.put(f.getName(), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return db.insertWithOnConflict(entity.getClass().getSimpleName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> builder) {
        ensureTable(builder.table);
        ArrayList<T> result = new ArrayList<>();
        String where = builder.getWhere();
        try (Cursor c = db.query(builder.table.getSimpleName(), null, where.isEmpty() ? null : where, builder.getArgs(), null, null, null)) {
            while (c.moveToNext()) {
                T item = builder.table.getDeclaredConstructor().newInstance();
                for (Field f : columns(builder.table)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) f.set(item, c.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(item, c.getLong(i));
                    else if (t == short.class || t == Short.class) f.set(item, c.getShort(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(item, c.getInt(i) != 0);
                    else if (t == double.class || t == Double.class) f.set(item, c.getDouble(i));
                    else if (t == float.class || t == Float.class) f.set(item, c.getFloat(i));
                    else f.set(item, c.getString(i));
                }
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    public int delete(WhereBuilder where) {
        ensureTable(where.table);
        String condition = where.getWhere();
        return db.delete(where.table.getSimpleName(), condition.isEmpty() ? null : condition, where.getArgs());
    }

    private void ensureTable(Class<?> type) {
        if (!tables.add(type)) return;
        // Only CREATE TABLE IF NOT EXISTS runs here, so a table already on disk keeps its old
        // columns and a field added to the class later is never stored, unlike LiteOrm, which adds
        // the missing columns itself.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName()).append(" (");
        List<Field> fields = columns(type);
        for (int i = 0; i < fields.size(); i++) {
            Field f = fields.get(i);
            Class<?> t = f.getType();
            String sqlType = t == String.class ? "TEXT"
                    : (t == double.class || t == Double.class || t == float.class || t == Float.class) ? "REAL" : "INTEGER";
            sql.append(i == 0 ? "" : ", ").append(f.getName()).append(' ').append(sqlType);
            if (f.isAnnotationPresent(PrimaryKey.class)) sql.append(" PRIMARY KEY");
        }
        db.execSQL(sql.append(')').toString());
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Field f : type.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
            Class<?> t = f.getType();
            // Only primitive, String, Number and Boolean fields become columns; any other field is
            // silently neither saved nor read back, unlike LiteOrm, which also stores serializable
            // field types.
            if (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }
}
