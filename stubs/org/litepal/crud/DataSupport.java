/*
 * LitePal builds and upgrades its tables from the classes and version listed in litepal.xml; here
 * a class's table is made once per process with CREATE TABLE IF NOT EXISTS, so a table that
 * already exists keeps its old columns when the class's fields change.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Replacement for LitePal's DataSupport (not served): subclasses are stored in Android SQLite
 * ("litepal.db" of the running application), table = class name, an "id" key column plus one column
 * per String/number/boolean field, mapped by reflection (no litepal.xml).
 */
public class DataSupport {
    private static SQLiteDatabase db;
    private static final Set<Class<?>> created = new HashSet<>();
    private long baseObjId;

    /** Inserts the row, or replaces it once it has been saved; the new id is kept in the object. */
    public boolean save() {
        ContentValues values = new ContentValues();
        if (baseObjId > 0) values.put("id", baseObjId);
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                if (v == null) values.putNull(q(f.getName()));
                else if (v instanceof Boolean) values.put(q(f.getName()), (Boolean) v ? 1 : 0);
                else values.put(q(f.getName()), v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        long id = table(getClass()).replace(q(getClass().getSimpleName()), null, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    /** conditions: a where clause followed by its arguments; none deletes every row. */
    public static synchronized int deleteAll(Class<?> c, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return table(c).delete(q(c.getSimpleName()), where, args);
    }

    /**
     * There is no findAll(Class, long... ids) form here, so every call reads the whole table.
     */
    public static synchronized <T> List<T> findAll(Class<T> c) {
        List<T> list = new ArrayList<>();
        try (Cursor cursor = table(c).query(q(c.getSimpleName()), null, null, null, null, null, "id")) {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            List<Field> fields = fields(c);
            while (cursor.moveToNext()) {
                T item = ctor.newInstance();
                ((DataSupport) item).baseObjId = cursor.getLong(cursor.getColumnIndex("id"));
                for (Field f : fields) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) continue;
                    Class<?> t = f.getType();
                    if (t == int.class || t == Integer.class) f.set(item, cursor.getInt(i));
                    else if (t == long.class || t == Long.class) f.set(item, cursor.getLong(i));
                    else if (t == boolean.class || t == Boolean.class) f.set(item, cursor.getInt(i) != 0);
                    else if (t == float.class || t == Float.class) f.set(item, cursor.getFloat(i));
                    else if (t == double.class || t == Double.class) f.set(item, cursor.getDouble(i));
                    else f.set(item, cursor.getString(i));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    private static String q(String name) {
        return '"' + name + '"';
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) return "INTEGER";
        return null;
    }

    /** The stored fields of c, from c up to (not including) DataSupport. */
    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields of any other type, such as java.util.Date, are left out of the table
                // here, while LitePal stores Date fields as columns.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic() || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    /** The database, with the table of c created on first use. */
    private static synchronized SQLiteDatabase table(Class<?> c) {
        if (db == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                db = app.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application to open litepal.db", e);
            }
        }
        if (created.add(c)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(q(c.getSimpleName()))
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(c)) sql.append(", ").append(q(f.getName())).append(' ').append(sqlType(f.getType()));
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }
}
