/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.List;

/**
 * Builds only "<statement> FROM <table>", with no joins or aliases. orderBy, groupBy and limit
 * each start from an empty Where.
 */
public class From<TModel> extends BaseModelQueriable<TModel> implements Transformable<TModel> {
    private final String statement;
    private final boolean count;

    From(Class<TModel> table, String statement, boolean count) {
        super(table);
        this.statement = statement;
        this.count = count;
    }

    @Override
    String buildQuery(List<Object> args) {
        return statement + " FROM " + FlowManager.getTableName(getTable());
    }

    @Override
    boolean isCountQuery() {
        return count;
    }

    public Where<TModel> where(SQLOperator... conditions) {
        return new Where<>(this).andAll(conditions);
    }

    @Override
    public Where<TModel> orderBy(IProperty property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    @Override
    public Where<TModel> groupBy(IProperty... properties) {
        return where().groupBy(properties);
    }

    @Override
    public Where<TModel> limit(int count) {
        return where().limit(count);
    }
}
