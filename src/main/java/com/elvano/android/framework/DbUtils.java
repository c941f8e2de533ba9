/*
 * Maps plain objects to rows of an SQLite database through reflection. create keeps one instance
 * per database file. Each read or write first runs createTable for the entity's class, then builds
 * SQL or ContentValues from the fields that fields() selects. Column names come from column(), so
 * reads, writes and table creation agree. Booleans are stored as 0 or 1, matching how Selector
 * binds them.
 */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stores plain objects in an SQLite database of the app: one table per class, named after it, one
 * column per field (loginTime in login_time), and an "id" field as the row's key. Fields may be
 * String, int, long or boolean. A table is made on its first use.
 */
public class DbUtils {

    /**
     * Instances keyed by the database's full path, so callers naming the same file share one
     * connection.
     */
    private static final Map<String, DbUtils> opened = new HashMap<String, DbUtils>();

    private final SQLiteDatabase db;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static synchronized DbUtils create(Context context, String dbName) {
        String path = context.getDatabasePath(dbName).getPath();
        DbUtils utils = opened.get(path);
        // A closed database is reopened instead of reusing the dead handle.
        if (utils == null || !utils.db.isOpen()) {
            // The application context keeps the cached instance from holding on to an Activity.
            utils = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            opened.put(path, utils);
        }
        return utils;
    }

    /** The first row the selector finds, or null. */
    public <T> T findFirst(Selector selector) throws DbException {
        // The limit is appended after the selector's ORDER BY, so the first row follows that
        // order.
        List<T> rows = find(selector, " LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Every row the selector finds, in its order. */
    public <T> List<T> findAll(Selector selector) throws DbException {
        return find(selector, "");
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> find(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        List<T> rows = new ArrayList<T>();
        try {
            // Creating the table first makes a query on a never-saved class return an empty list
            // instead of failing with "no such table".
            createTable(type);
            Cursor cursor = db.rawQuery(selector.toSql(type.getSimpleName()) + limit, selector.getArgs());
            try {
                while (cursor.moveToNext()) {
                    // The entity class needs a no-argument constructor that reflection can reach;
                    // otherwise the error surfaces as a DbException.
                    Object entity = type.getDeclaredConstructor().newInstance();
                    for (Field field : fields(type)) {
                        int index = cursor.getColumnIndex(column(field));
                        Class<?> t = field.getType();
                        // String and boolean columns are read by type and long as long; every
                        // other field type is read as int.
                        field.set(entity, t == String.class ? cursor.getString(index) : t == boolean.class ? (Object) (cursor.getInt(index) != 0)
                                : t == long.class ? (Object) cursor.getLong(index) : (Object) cursor.getInt(index));
                    }
                    rows.add((T) entity);
                }
                return rows;
            } finally {
                cursor.close();
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    /** Adds the entity as a new row and sets its id. */
    public void save(Object entity) throws DbException {
        try {
            createTable(entity.getClass());
            ContentValues values = new ContentValues();
            Field idField = null;
            for (Field field : fields(entity.getClass())) {
                Object value = field.get(entity);
                // The id is left out of the values so the AUTOINCREMENT key assigns it.
                if (field.getName().equals("id")) {
                    idField = field;
                } else if (value instanceof Boolean) {
                    values.put(column(field), (Boolean) value ? 1 : 0);
                } else {
                    // Numbers go in as text; SQLite's INTEGER column affinity stores numeric text
                    // as an integer. Null becomes NULL.
                    values.put(column(field), value == null ? null : value.toString());
                }
            }
            long id = db.insertOrThrow(entity.getClass().getSimpleName(), null, values);
            if (idField != null) {
                // insertOrThrow returns the new row id, which is written back as an int.
                idField.set(entity, (int) id);
            }
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Removes the entity's row, found by its id. */
    public void delete(Object entity) throws DbException {
        try {
            // The id must be declared on the entity's own class; a missing field throws
            // NoSuchFieldException, which becomes a DbException.
            Field idField = entity.getClass().getDeclaredField("id");
            idField.setAccessible(true);
            createTable(entity.getClass());
            db.delete(entity.getClass().getSimpleName(), "id = ?", new String[] {String.valueOf(idField.get(entity))});
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
    }

    private void createTable(Class<?> type) {
        // IF NOT EXISTS makes the repeated calls cheap. An existing table is left unchanged, so a
        // field added to a class later gets no column.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName()).append(" (");
        for (Field field : fields(type)) {
            sql.append(column(field)).append(field.getName().equals("id") ? " INTEGER PRIMARY KEY AUTOINCREMENT"
                    : field.getType() == String.class ? " TEXT" : " INTEGER").append(", ");
        }
        // Drops the trailing ", " left by the last column.
        sql.setLength(sql.length() - 2);
        db.execSQL(sql.append(')').toString());
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : type.getDeclaredFields()) {
            // Static, transient and compiler-made fields never become columns.
            if (!field.isSynthetic() && !Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static String column(Field field) {
        // Puts an underscore before each capital and lowercases the name: loginTime becomes
        // login_time, userID becomes user_i_d. Locale.US keeps the result the same under every
        // device language.
        return field.getName().replaceAll("([A-Z])", "_$1").toLowerCase(Locale.US);
    }
}
