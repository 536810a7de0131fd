/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Collection;

/**
 * What the annotation processor writes for each table (the app's *_Table classes): the SQL and the
 * bindings; this base runs them. save() updates a row that exists and inserts one that doesn't.
 */
public abstract class ModelAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract TModel newInstance();

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract String getCreationQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    /**
     * Throws unless a subclass overrides it; in DBFlow each generated adapter fills in these
     * values.
     */
    public void bindToInsertValues(ContentValues values, TModel model) {
        throw new UnsupportedOperationException();
    }

    public void bindToInsertStatement(DatabaseStatement statement, TModel model) {
        bindToInsertStatement(statement, model, 0);
    }

    public IProperty[] getAllColumnProperties() {
        return new IProperty[0];
    }

    /**
     * Every name throws here unless a subclass overrides this; DBFlow's generated adapters return
     * the matching column and throw only on an unknown name.
     */
    public Property getProperty(String columnName) {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    private DatabaseWrapper writable() {
        return FlowManager.getWritableDatabaseForTable(getModelClass());
    }

    public boolean exists(TModel model) {
        return exists(model, writable());
    }

    public boolean exists(TModel model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(getModelClass()).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    public boolean save(TModel model) {
        return save(model, writable());
    }

    public boolean save(TModel model, DatabaseWrapper wrapper) {
        // If the row exists but the update changes nothing, this returns false; DBFlow's saver
        // then tries an insert instead.
        return exists(model, wrapper) ? update(model, wrapper) : insert(model, wrapper) > -1;
    }

    public long insert(TModel model) {
        return insert(model, writable());
    }

    public long insert(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            // The new row id is returned but not written back into the model, as DBFlow does for
            // an autoincrement key, and no change notification is sent.
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(TModel model) {
        return update(model, writable());
    }

    public boolean update(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public boolean delete(TModel model) {
        return delete(model, writable());
    }

    public boolean delete(TModel model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public void saveAll(Collection<TModel> models) { saveAll(models, writable()); }

    public void saveAll(Collection<TModel> models, DatabaseWrapper wrapper) { for (TModel m : models) save(m, wrapper); }

    public void insertAll(Collection<TModel> models) { insertAll(models, writable()); }

    public void insertAll(Collection<TModel> models, DatabaseWrapper wrapper) { for (TModel m : models) insert(m, wrapper); }

    public void updateAll(Collection<TModel> models) { updateAll(models, writable()); }

    public void updateAll(Collection<TModel> models, DatabaseWrapper wrapper) { for (TModel m : models) update(m, wrapper); }

    public void deleteAll(Collection<TModel> models) { deleteAll(models, writable()); }

    public void deleteAll(Collection<TModel> models, DatabaseWrapper wrapper) { for (TModel m : models) delete(m, wrapper); }
}
