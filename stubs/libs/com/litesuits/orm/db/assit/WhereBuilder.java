/* Replacement for LiteOrm, written for this app: entities are saved to, queried from and deleted from an SQLite table named after the class, one column per field. */
package com.litesuits.orm.db.assit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WhereBuilder {
    public final Class<?> table;
    final StringBuilder where = new StringBuilder();
    final List<Object> args = new ArrayList<>();

    public WhereBuilder(Class<?> table) {
        this.table = table;
    }

    public static WhereBuilder create(Class<?> table) {
        return new WhereBuilder(table);
    }

    /** A condition with ? placeholders and their values. */
    public WhereBuilder where(String condition, Object... values) {
        where.setLength(0);
        args.clear();
        where.append(condition);
        args.addAll(Arrays.asList(values));
        return this;
    }

    public String getWhere() {
        return where.toString();
    }

    public String[] getArgs() {
        return argStrings();
    }

    String[] argStrings() {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) out[i] = String.valueOf(args.get(i));
        return out;
    }
}
