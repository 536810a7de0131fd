/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

public class Where<TModel> extends BaseModelQueriable<TModel> implements Transformable<TModel> {
    private final From<TModel> from;
    private final OperatorGroup group = OperatorGroup.nonGroupingClause();
    private final List<String> orderBy = new ArrayList<>();
    private final List<String> groupBy = new ArrayList<>();
    private int limit = -1;
    private int offset = -1;

    Where(From<TModel> from) {
        super(from.getTable());
        this.from = from;
    }

    public Where<TModel> and(SQLOperator condition) {
        group.and(condition);
        return this;
    }

    public Where<TModel> or(SQLOperator condition) {
        group.or(condition);
        return this;
    }

    public Where<TModel> andAll(SQLOperator... conditions) {
        group.andAll(conditions);
        return this;
    }

    @Override
    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        orderBy.add(property.getQuery() + (ascending ? " ASC" : " DESC"));
        return this;
    }

    @Override
    public Where<TModel> groupBy(IProperty... properties) {
        for (IProperty property : properties) groupBy.add(property.getQuery());
        return this;
    }

    @Override
    public Where<TModel> limit(int count) {
        limit = count;
        return this;
    }

    public Where<TModel> offset(int offset) {
        this.offset = offset;
        return this;
    }

    @Override
    boolean isCountQuery() {
        return from.isCountQuery();
    }

    /**
     * Condition values are gathered into args behind ? placeholders here, whereas DBFlow's Where
     * writes them, escaped, straight into the query text.
     */
    @Override
    String buildQuery(List<Object> args) {
        StringBuilder sql = new StringBuilder(from.buildQuery(args));
        if (group.size() > 0) {
            sql.append(" WHERE ");
            group.appendConditionToQuery(sql, args);
        }
        if (!groupBy.isEmpty()) sql.append(" GROUP BY ").append(String.join(",", groupBy));
        if (!orderBy.isEmpty()) sql.append(" ORDER BY ").append(String.join(",", orderBy));
        if (limit > -1) sql.append(" LIMIT ").append(limit);
        if (offset > -1) sql.append(" OFFSET ").append(offset);
        return sql.toString();
    }
}
