// Stand-in for LiteSuits' LiteOrm (not served on Maven Central): a small object store over
// android.database.sqlite. Each entity class gets a table whose columns are its fields (missing
// columns are added when the class grows); a field named "id" is the primary key, and saving an
// object with an id already stored replaces that row. Values always go in as ? parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.internal.UnsafeAllocator;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiteOrm {

    private static final String TAG = "LiteOrm";
    private static final String PRIMARY_KEY_FIELD = "id";

    private final SQLiteDatabase db;
    private final Map<Class<?>, Table> tables = new HashMap<>();
    private final Gson gson = new Gson();

    private LiteOrm(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Opens (or creates) the database file dbName in the app's database folder.
     */
    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }

    /**
     * Inserts the object, or replaces the stored row with the same id. Returns the row id, or -1 if
     * nothing was written.
     */
    public synchronized long save(Object entity) {
        if (entity == null) {
            return -1;
        }
        Table table = table(entity.getClass());
        return db.insertWithOnConflict(table.name, null, table.toValues(entity),
                table.primaryKey != null ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_NONE);
    }

    /**
     * Saves every object in one transaction. Returns how many were written.
     */
    public synchronized <T> int save(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        int count = 0;
        db.beginTransaction();
        try {
            for (T entity : collection) {
                if (save(entity) != -1) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    /**
     * The stored objects that match every whereEquals condition of the builder; an empty list when
     * none do.
     */
    public synchronized <T> ArrayList<T> query(QueryBuilder<T> builder) {
        Class<T> type = builder.getQueryClass();
        Table table = table(type);
        List<String> columns = builder.getWhereColumns();
        List<Object> values = builder.getWhereValues();
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            String column = columns.get(i);
            if (!table.columns.containsKey(column)) {
                throw new IllegalArgumentException("no column " + column + " in " + type.getName());
            }
            if (where.length() > 0) {
                where.append(" AND ");
            }
            Object value = values.get(i);
            if (value == null) {
                where.append('"').append(column).append("\" IS NULL");
            } else {
                where.append('"').append(column).append("\" = ?");
                args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
            }
        }
        ArrayList<T> result = new ArrayList<>();
        Cursor cursor = db.query(table.name, null, where.length() > 0 ? where.toString() : null,
                args.toArray(new String[0]), null, null, null);
        try {
            while (cursor.moveToNext()) {
                result.add(table.fromCursor(type, cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private Table table(Class<?> type) {
        Table table = tables.get(type);
        if (table == null) {
            table = new Table(type);
            table.create();
            tables.put(type, table);
        }
        return table;
    }

    /** How a field is stored. */
    private enum Kind {
        TEXT("TEXT"), INT("INTEGER"), LONG("INTEGER"), BOOLEAN("INTEGER"), FLOAT("REAL"), DOUBLE("REAL"),
        JSON("TEXT");

        final String sqlType;

        Kind(String sqlType) {
            this.sqlType = sqlType;
        }

        static Kind of(Class<?> c) {
            if (c == String.class) {
                return TEXT;
            } else if (c == int.class || c == Integer.class || c == short.class || c == Short.class
                    || c == byte.class || c == Byte.class) {
                return INT;
            } else if (c == long.class || c == Long.class) {
                return LONG;
            } else if (c == boolean.class || c == Boolean.class) {
                return BOOLEAN;
            } else if (c == float.class || c == Float.class) {
                return FLOAT;
            } else if (c == double.class || c == Double.class) {
                return DOUBLE;
            }
            // Anything else (lists, nested beans, enums, char) is kept as its JSON text.
            return JSON;
        }
    }

    /** The table of one entity class. */
    private final class Table {

        final String name;
        final Map<String, Field> columns = new LinkedHashMap<>();
        final Field primaryKey;

        Table(Class<?> type) {
            // The library can take a table name from its @Table annotation; this stub always
            // derives the name from the class name, replacing dots and dollar signs with
            // underscores.
            name = type.getName().replace('.', '_').replace('$', '_');
            List<Class<?>> chain = new ArrayList<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                chain.add(0, c);
            }
            for (Class<?> c : chain) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Only static, transient and synthetic fields are skipped, as is a subclass
                    // field whose name a superclass field already uses. The library's @Ignore and
                    // @Column annotations are not read, so annotated fields are still stored under
                    // their own names.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || columns.containsKey(f.getName())) {
                        continue;
                    }
                    f.setAccessible(true);
                    columns.put(f.getName(), f);
                }
            }
            if (columns.isEmpty()) {
                throw new IllegalArgumentException(type.getName() + " has no fields to store");
            }
            // The library takes the key from its @PrimaryKey annotation; this stub uses only a
            // field named id, so an entity without such a field has no key and each save adds a
            // new row.
            primaryKey = columns.get(PRIMARY_KEY_FIELD);
        }

        void create() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            boolean first = true;
            for (Field f : columns.values()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(columnDef(f));
                if (f == primaryKey) {
                    sql.append(" PRIMARY KEY");
                }
            }
            db.execSQL(sql.append(')').toString());
            // A table made by an older form of the class gets the columns it lacks.
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + name + "\")", null);
            try {
                int nameIndex = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex));
                }
            } finally {
                cursor.close();
            }
            for (Field f : columns.values()) {
                if (!existing.contains(f.getName())) {
                    Log.i(TAG, "adding column " + f.getName() + " to " + name);
                    db.execSQL("ALTER TABLE \"" + name + "\" ADD COLUMN " + columnDef(f));
                }
            }
        }

        private String columnDef(Field f) {
            return "\"" + f.getName() + "\" " + Kind.of(f.getType()).sqlType;
        }

        ContentValues toValues(Object entity) {
            ContentValues values = new ContentValues();
            try {
                for (Field f : columns.values()) {
                    String col = f.getName();
                    Object v = f.get(entity);
                    if (v == null) {
                        values.putNull(col);
                        continue;
                    }
                    switch (Kind.of(f.getType())) {
                        case TEXT:
                            values.put(col, (String) v);
                            break;
                        case INT:
                            values.put(col, ((Number) v).intValue());
                            break;
                        case LONG:
                            values.put(col, (Long) v);
                            break;
                        case BOOLEAN:
                            values.put(col, (Boolean) v ? 1 : 0);
                            break;
                        case FLOAT:
                            values.put(col, (Float) v);
                            break;
                        case DOUBLE:
                            values.put(col, (Double) v);
                            break;
                        default:
                            values.put(col, gson.toJson(v, f.getGenericType()));
                            break;
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        <T> T fromCursor(Class<T> type, Cursor cursor) {
            T entity = newInstance(type);
            try {
                for (Field f : columns.values()) {
                    int i = cursor.getColumnIndex(f.getName());
                    if (i < 0 || cursor.isNull(i)) {
                        if (!f.getType().isPrimitive()) {
                            f.set(entity, null);
                        }
                        continue;
                    }
                    Class<?> c = f.getType();
                    switch (Kind.of(c)) {
                        case TEXT:
                            f.set(entity, cursor.getString(i));
                            break;
                        case INT:
                            int n = cursor.getInt(i);
                            if (c == short.class || c == Short.class) {
                                f.set(entity, (short) n);
                            } else if (c == byte.class || c == Byte.class) {
                                f.set(entity, (byte) n);
                            } else {
                                f.set(entity, n);
                            }
                            break;
                        case LONG:
                            f.set(entity, cursor.getLong(i));
                            break;
                        case BOOLEAN:
                            f.set(entity, cursor.getInt(i) != 0);
                            break;
                        case FLOAT:
                            f.set(entity, cursor.getFloat(i));
                            break;
                        case DOUBLE:
                            f.set(entity, cursor.getDouble(i));
                            break;
                        default:
                            f.set(entity, gson.fromJson(cursor.getString(i), f.getGenericType()));
                            break;
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return entity;
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            // No no-argument constructor: create it without one, as Gson does.
            try {
                return UnsafeAllocator.create().newInstance(type);
            } catch (Exception inner) {
                throw new IllegalStateException("cannot create " + type.getName(), inner);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }
}
