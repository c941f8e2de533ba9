package com.elvano.android.framework.db.sqlite;

import java.util.ArrayList;
import java.util.List;

/**
 * A query for the rows of one entity class: conditions joined by AND, each value bound as a
 * parameter, and an order.
 */
public class Selector {

    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<String>();
    private String orderBy = "";

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(String column, String op, Object value) {
        where.append(where.length() == 0 ? " WHERE " : " AND ").append(column).append(' ').append(op).append(" ?");
        // SQLite stores a boolean as 0 or 1.
        args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public Selector and(String column, String op, Object value) {
        return where(column, op, value);
    }

    public Selector orderBy(String column, boolean desc) {
        orderBy = " ORDER BY " + column + (desc ? " DESC" : "");
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    /** The statement for the table of the entity class, with "?" for each value. */
    public String toSql(String table) {
        return "SELECT * FROM " + table + where + orderBy;
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
