/* Replacement for LiteOrm, written for this app: entities are saved to, queried from and deleted from an SQLite table named after the class, one column per field. */
package com.litesuits.orm.db.assit;

import java.util.Arrays;

public class QueryBuilder<T> {
    public final Class<T> table;
    private final WhereBuilder where;

    public QueryBuilder(Class<T> table) {
        this.table = table;
        where = new WhereBuilder(table);
    }

    public QueryBuilder<T> where(String condition, Object... values) {
        where.where(condition, values);
        return this;
    }

    /** Adds a condition joined with AND. */
    public QueryBuilder<T> whereAnd(String condition, Object... values) {
        if (where.where.length() == 0) {
            return where(condition, values);
        }
        where.where.append(" AND ").append(condition);
        where.args.addAll(Arrays.asList(values));
        return this;
    }

    public String getWhere() {
        return where.where.toString();
    }

    public String[] getArgs() {
        return where.argStrings();
    }
}
