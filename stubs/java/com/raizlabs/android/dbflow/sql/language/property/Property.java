/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** One column of a table; builds the conditions on it. */
public class Property<T> implements IProperty<Property<T>> {
    private final Class<?> table;
    private final String columnName;

    /**
     * Only the conditions below exist in this stub; DBFlow's Property also has others, such as
     * notLike, glob and between, and asc and desc for ordering.
     */
    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public Class<?> getTable() {
        return table;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    @Override
    public String toString() {
        return getQuery();
    }

    /** The converter that turns a model value into its column value, if the column has one. */
    protected TypeConverter getConverter() {
        return null;
    }

    private Operator<T> op(String operation, Collection<?> values, BaseModelQueriable<?> subQuery) {
        return Operator.create(getQuery(), operation, values, subQuery, getConverter());
    }

    public Operator<T> eq(T value) { return op("=", Collections.singletonList(value), null); }

    public Operator<T> is(T value) { return eq(value); }

    public Operator<T> notEq(T value) { return op("!=", Collections.singletonList(value), null); }

    public Operator<T> isNot(T value) { return notEq(value); }

    public Operator<T> greaterThan(T value) { return op(">", Collections.singletonList(value), null); }

    public Operator<T> greaterThanOrEq(T value) { return op(">=", Collections.singletonList(value), null); }

    public Operator<T> lessThan(T value) { return op("<", Collections.singletonList(value), null); }

    public Operator<T> lessThanOrEq(T value) { return op("<=", Collections.singletonList(value), null); }

    public Operator<T> like(String value) { return op("LIKE", Collections.singletonList(value), null); }

    public Operator<T> isNull() { return op("IS NULL", null, null); }

    public Operator<T> isNotNull() { return op("IS NOT NULL", null, null); }

    @SafeVarargs
    public final Operator<T> in(T firstValue, T... values) {
        List<Object> all = new ArrayList<>();
        all.add(firstValue);
        all.addAll(Arrays.asList(values));
        return op("IN", all, null);
    }

    public Operator<T> in(Collection<T> values) { return op("IN", values, null); }

    public Operator<T> in(BaseModelQueriable<?> subQuery) { return op("IN", null, subQuery); }

    public Operator<T> notIn(Collection<T> values) { return op("NOT IN", values, null); }

    public Operator<T> notIn(BaseModelQueriable<?> subQuery) { return op("NOT IN", null, subQuery); }
}
