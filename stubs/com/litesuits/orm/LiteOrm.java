/*
 * Unlike LiteOrm, this reads no annotations other than @Table and @PrimaryKey, such as @Column and
 * @Ignore. Each column takes its field's exact name, and fields that are not String, number or
 * boolean are neither stored nor loaded.
 */
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement for LiteOrm (not served): entities stored in Android SQLite, one table per class
 * (@Table name), one column per String/number/boolean field named after the field, created on first use.
 */
public class LiteOrm {
    private final SQLiteDatabase db;
    private final Set<Class<?>> created = new HashSet<>();

    private LiteOrm(Context context, String dbName) {
        db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public LiteOrm single() {
        return this;
    }

    /** Returns the row id; an auto-increment key is written back into the entity. */
    public long insert(Object entity) {
        Class<?> c = entity.getClass();
        ContentValues values = new ContentValues();
        Field key = null;
        try {
            for (Field f : fields(c)) {
                Object v = f.get(entity);
                if (isAutoKey(f)) {
                    key = f;
                    if (((Number) v).longValue() == 0) continue;
                }
                if (v == null) values.putNull(q(f.getName()));
                else if (v instanceof Boolean) values.put(q(f.getName()), (Boolean) v ? 1 : 0);
                else values.put(q(f.getName()), v.toString());
            }
            long id = db.insert(table(c), null, values);
            if (key != null && id != -1) {
                if (key.getType() == int.class || key.getType() == Integer.class) key.set(entity, (int) id);
                else key.set(entity, id);
            }
            return id;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public int delete(WhereBuilder where) {
        return db.delete(table(where.getTableClass()), where.getWhere(), where.getArgs());
    }

    public int deleteAll(Class<?> c) {
        return db.delete(table(c), null, null);
    }

    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        Class<T> c = qb.getQueryClass();
        ArrayList<T> list = new ArrayList<>();
        String[] columns = qb.getColumns();
        if (columns != null) {
            columns = columns.clone();
            for (int i = 0; i < columns.length; i++) columns[i] = q(columns[i]);
        }
        try (Cursor cursor = db.query(table(c), columns, qb.getWhere(), qb.getArgs(), null, null, qb.getOrderBy(), qb.getLimit())) {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            List<Field> fields = fields(c);
            while (cursor.moveToNext()) {
                T item = ctor.newInstance();
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i >= 0 && !cursor.isNull(i)) f.set(item, read(cursor, i, f.getType()));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static Object read(Cursor cursor, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return cursor.getInt(i);
        if (t == long.class || t == Long.class) return cursor.getLong(i);
        if (t == boolean.class || t == Boolean.class) return cursor.getInt(i) != 0;
        if (t == float.class || t == Float.class) return cursor.getFloat(i);
        if (t == double.class || t == Double.class) return cursor.getDouble(i);
        return cursor.getString(i);
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        return null;
    }

    /** Quoted identifier: field names such as "desc" are SQL key words. */
    private static String q(String name) {
        return '"' + name + '"';
    }

    private static boolean isAutoKey(Field f) {
        PrimaryKey pk = f.getAnnotation(PrimaryKey.class);
        return pk != null && pk.value() == AssignType.AUTO_INCREMENT;
    }

    /** The stored fields of c and its superclasses. */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The table name of c, creating the table on first use. */
    private synchronized String table(Class<?> c) {
        Table t = c.getAnnotation(Table.class);
        String name = t != null ? t.value() : c.getSimpleName();
        // Creation is tracked per LiteOrm instance, and CREATE TABLE IF NOT EXISTS leaves an
        // existing table as it is. A field added to an entity later therefore gets no column and
        // stays at its default after a query, while LiteOrm adds new columns to an existing table.
        if (created.add(c)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(name)).append(" (");
            String sep = "";
            for (Field f : fields(c)) {
                sql.append(sep).append(q(f.getName())).append(' ').append(sqlType(f.getType()));
                if (f.getAnnotation(PrimaryKey.class) != null) sql.append(isAutoKey(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                sep = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
        return q(name);
    }
}
