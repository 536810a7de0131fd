/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.queriable.ModelQueriable;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/** A query on one table; builds its SQL with ? placeholders and runs it with the values bound. */
public abstract class BaseModelQueriable<TModel> implements ModelQueriable<TModel> {
    /**
     * Values are bound as ? parameters instead of being written into the SQL text as DBFlow does,
     * so getQuery and toString show placeholders without the values.
     */
    private final Class<TModel> table;

    BaseModelQueriable(Class<TModel> table) {
        this.table = table;
    }

    @Override
    public Class<TModel> getTable() {
        return table;
    }

    abstract String buildQuery(List<Object> args);

    abstract boolean isCountQuery();

    @Override
    public String getQuery() {
        return buildQuery(new ArrayList<>());
    }

    private static String[] toStrings(List<Object> args) {
        String[] strings = new String[args.size()];
        for (int i = 0; i < strings.length; i++) strings[i] = args.get(i) == null ? null : String.valueOf(args.get(i));
        return strings;
    }

    FlowCursor query(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args);
        return database.rawQuery(sql, toStrings(args));
    }

    @Override
    public List<TModel> queryList() {
        ModelAdapter<TModel> adapter = FlowManager.getModelAdapter(table);
        List<TModel> list = new ArrayList<>();
        FlowCursor cursor = query(FlowManager.getWritableDatabaseForTable(table));
        try {
            while (cursor.moveToNext()) {
                TModel model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads every matching row and returns the first. DBFlow's Where.querySingle adds LIMIT 1
     * before running.
     */
    @Override
    public TModel querySingle() {
        List<TModel> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public long count() {
        return count(FlowManager.getWritableDatabaseForTable(table));
    }

    long count(DatabaseWrapper database) {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args);
        if (!isCountQuery()) sql = "SELECT COUNT(*) FROM (" + sql + ")";
        Cursor cursor = database.rawQuery(sql, toStrings(args));
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean hasData() {
        return count() > 0;
    }

    @Override
    public boolean hasData(DatabaseWrapper databaseWrapper) {
        return count(databaseWrapper) > 0;
    }

    /**
     * No table-change notification is sent after the statement runs, unlike DBFlow.
     */
    @Override
    public long executeUpdateDelete() {
        List<Object> args = new ArrayList<>();
        String sql = buildQuery(args);
        DatabaseStatement statement = FlowManager.getWritableDatabaseForTable(table).compileStatement(sql);
        try {
            for (int i = 0; i < args.size(); i++) {
                Object arg = args.get(i);
                if (arg == null) statement.bindNull(i + 1);
                else if (arg instanceof Number) statement.bindNumber(i + 1, (Number) arg);
                else statement.bindString(i + 1, String.valueOf(arg));
            }
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    public void execute() {
        executeUpdateDelete();
    }

    @Override
    public String toString() {
        return getQuery();
    }
}
