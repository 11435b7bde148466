package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

/** Replacement for LiteOrm's WhereBuilder (not served): "column = value" conditions joined by AND. */
public class WhereBuilder {
    private final Class<?> tableClass;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();

    public WhereBuilder(Class<?> tableClass) {
        this.tableClass = tableClass;
    }

    public WhereBuilder equals(String column, Object value) {
        where.append('"').append(column).append("\"=?");
        // Each value becomes text through String.valueOf (null gives "null"); LiteOrm keeps
        // arguments as objects.
        args.add(String.valueOf(value));
        return this;
    }

    public WhereBuilder andEquals(String column, Object value) {
        where.append(" AND ");
        return equals(column, value);
    }

    public Class<?> getTableClass() {
        return tableClass;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
