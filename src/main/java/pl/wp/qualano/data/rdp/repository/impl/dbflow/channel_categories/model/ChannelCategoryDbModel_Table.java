/*
 * Maps ChannelCategoryDbModel objects to rows of the channel_categories table for DBFlow, keyed by
 * an integer id with one name column. The static properties build typed query conditions. The bind
 * methods copy model fields into insert, update and delete statements in the column order of the
 * matching SQL strings, and loadFromCursor copies a row back into a model. A null name is never
 * stored as NULL: it is written as an empty string and also read back as one.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ChannelCategoryDbModel_Table extends ModelAdapter<ChannelCategoryDbModel> {
    public static final Property<Integer> id;
    
    public static final Property<String> name;
    
    public static final IProperty[] ALL_COLUMN_PROPERTIES;
    
    static {
        id = new Property<Integer>(ChannelCategoryDbModel.class, "id");
        name = new Property<String>(ChannelCategoryDbModel.class, "name");
        // Kept in the table's column order, id then name, matching the INSERT column list.
        ALL_COLUMN_PROPERTIES = new IProperty[] {id, name};
    }
    
    public ChannelCategoryDbModel_Table(DatabaseDefinition database) {
        super(database);
    }
    
    @Override
    public final Class<ChannelCategoryDbModel> getModelClass() {
        return ChannelCategoryDbModel.class;
    }
    
    @Override
    public final OperatorGroup getPrimaryConditionClause(ChannelCategoryDbModel model) {
        // Builds the condition id = model id, which picks out a single row; exists relies on it,
        // so any other field is ignored when matching.
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(ChannelCategoryDbModel_Table.id.eq(model.getId()));
        return clause;
    }
    
    @Override
    public final Property getProperty(String columnName) {
        // Backticks are added when absent, so "name" and "`name`" both reach the second case; any
        // other name, such as "title", throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName)
        {
            case "`id`":
            {
                return ChannelCategoryDbModel_Table.id;
            }
            case "`name`":
            {
                return ChannelCategoryDbModel_Table.name;
            }
            default:
            {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }
    
    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
    
    @Override
    public final String getTableName() {
        return "`channel_categories`";
    }
    
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ChannelCategoryDbModel model, int start) {
        // SQLite parameters are 1-based, so with start 0 the id goes to parameter 1 and the name
        // to 2; start shifts both when earlier parameters precede them.
        statement.bindLong(start + 1, model.getId());
        if (model.getName() != null) {
            statement.bindString(start + 2, model.getName());
        } else {
            // A null name is bound as "" rather than NULL, the same default loadFromCursor uses
            // when reading.
            statement.bindString(start + 2, "");
        }
    }
    
    @Override
    public final void bindToInsertValues(ContentValues values, ChannelCategoryDbModel model) {
        values.put("`id`", model.getId());
        values.put("`name`", ((model.getName() != null) ? model.getName() : ""));
    }
    
    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ChannelCategoryDbModel model) {
        // Parameters 1 and 2 fill the SET list of the update query and parameter 3 its WHERE
        // clause; the same id in both keeps the row's key unchanged.
        statement.bindLong(1, model.getId());
        if (model.getName() != null) {
            statement.bindString(2, model.getName());
        } else {
            statement.bindString(2, "");
        }
        statement.bindLong(3, model.getId());
    }
    
    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ChannelCategoryDbModel model) {
        statement.bindLong(1, model.getId());
    }
    
    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run against a database that already has the table; an existing
        // table keeps its old columns.
        return "CREATE TABLE IF NOT EXISTS `channel_categories`(`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
    }
    
    @Override
    public final boolean exists(ChannelCategoryDbModel model, DatabaseWrapper databaseWrapper) {
        // Counts rows whose id equals the model's id, so a row with a different name still counts
        // as existing.
        return SQLite.selectCountOf().from(ChannelCategoryDbModel.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }
    
    @Override
    public final ChannelCategoryDbModel newInstance() {
        return new ChannelCategoryDbModel();
    }
    
    @Override
    public final void loadFromCursor(FlowCursor cursor, ChannelCategoryDbModel model) {
        // A missing or NULL id reads as 0, and a missing or NULL name as "", so a loaded model
        // never holds a null name.
        model.setId(cursor.getIntOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name", ""));
    }
    
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `channel_categories`(`id`,`name`) VALUES (?,?)";
    }
    
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `channel_categories` SET `id`=?,`name`=? WHERE `id`=?";
    }
    
    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `channel_categories` WHERE `id`=?";
    }
}
