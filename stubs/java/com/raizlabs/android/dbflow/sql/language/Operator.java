/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/** column operation value(s); values are bound as parameters, after the column's type converter. */
public class Operator<T> implements SQLOperator {
    /**
     * Each value becomes a bound ? argument after its converter, where DBFlow writes it into the
     * SQL text as a literal.
     */
    private final String column;
    private final String operation;
    private final List<Object> values = new ArrayList<>();
    private final BaseModelQueriable<?> subQuery;
    private final TypeConverter converter;

    public static <T> Operator<T> create(String column, String operation, Collection<?> values, BaseModelQueriable<?> subQuery, TypeConverter converter) {
        return new Operator<>(column, operation, values, subQuery, converter);
    }

    private Operator(String column, String operation, Collection<?> values, BaseModelQueriable<?> subQuery, TypeConverter converter) {
        this.column = column;
        this.operation = operation;
        if (values != null) this.values.addAll(values);
        this.subQuery = subQuery;
        this.converter = converter;
    }

    @SuppressWarnings("unchecked")
    static Object toArg(Object value, TypeConverter converter) {
        if (converter != null && value != null) value = converter.getDBValue(value);
        if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        return value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder sql, List<Object> args) {
        sql.append(column).append(' ').append(operation);
        if (subQuery != null) {
            sql.append(" (").append(subQuery.buildQuery(args)).append(')');
        } else if (operation.endsWith("IN")) {
            sql.append(" (");
            for (int i = 0; i < values.size(); i++) {
                sql.append(i == 0 ? "?" : ",?");
                args.add(toArg(values.get(i), converter));
            }
            sql.append(')');
        } else if (!values.isEmpty()) {
            Object arg = toArg(values.get(0), converter);
            if (arg == null) {
                sql.setLength(sql.length() - operation.length());
                sql.append(operation.equals("!=") ? "IS NOT NULL" : "IS NULL");
            } else {
                sql.append(" ?");
                args.add(arg);
            }
        }
    }
}
