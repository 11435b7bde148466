package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.List;

/** Replacement for LiteOrm's QueryBuilder (not served): columns, where, order and limit of a select. */
public class QueryBuilder<T> {
    private final Class<T> queryClass;
    private String[] columns;
    private final StringBuilder where = new StringBuilder();
    private final List<String> args = new ArrayList<>();
    private String orderBy;
    private String limit;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /** Only these columns are read; the other fields keep their defaults. */
    public QueryBuilder<T> columns(String[] columns) {
        this.columns = columns;
        return this;
    }

    public QueryBuilder<T> whereEquals(String column, Object value) {
        where.append('"').append(column).append("\"=?");
        // Each value becomes text through String.valueOf, so null gives "null"; LiteOrm keeps
        // where arguments as objects.
        args.add(String.valueOf(value));
        return this;
    }

    public QueryBuilder<T> whereAppendAnd() {
        where.append(" AND ");
        return this;
    }

    public QueryBuilder<T> appendOrderDescBy(String column) {
        orderBy = (orderBy == null ? "" : orderBy + ", ") + '"' + column + "\" DESC";
        return this;
    }

    public QueryBuilder<T> limit(String limit) {
        this.limit = limit;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String[] getColumns() {
        return columns;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit;
    }
}
