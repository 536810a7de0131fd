/*
 * Maps EpgChannelDbModel_Extended objects to the melsaLix_extended table: an integer id key, a
 * nullable link to a melsaLix row stored as epgChannelDbModel_id, and a nullable isOwned flag
 * stored as an integer. The constructor takes the Boolean type converter from the DatabaseHolder,
 * and every bind method and loadFromCursor use it. The static isOwned property reaches the same
 * converter through the adapter registered with FlowManager. Writing stores only the linked
 * channel's id, while reading runs a second query that loads the linked channel by that id.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class EpgChannelDbModel_Extended_Table extends ModelAdapter<EpgChannelDbModel_Extended> {
    public static final Property<Integer> id;

    public static final Property<Integer> epgChannelDbModel_id;

    /**
     * Stored as INTEGER in SQL but handled as Boolean in queries, converted by the converter the
     * getter below supplies.
     */
    public static final TypeConvertedProperty<Integer, Boolean> isOwned;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    /**
     * Set once in the constructor and shared by binding, loading and, through getBooleanConverter,
     * the static isOwned property.
     */
    private final BooleanConverter booleanConverter;

    public EpgChannelDbModel_Extended_Table(DatabaseHolder holders,
                                            DatabaseDefinition database) {
        super(database);
        // The cast requires the holder's converter for Boolean to be a BooleanConverter; any other
        // registered type throws ClassCastException here.
        booleanConverter = (BooleanConverter) holders.getTypeConverterForClass(Boolean.class);
    }

    static {
        id = new Property<Integer>(EpgChannelDbModel_Extended.class, "id");
        epgChannelDbModel_id = new Property<Integer>(EpgChannelDbModel_Extended.class, "epgChannelDbModel_id");
        isOwned = new TypeConvertedProperty<Integer, Boolean>(EpgChannelDbModel_Extended.class, "isOwned", true, new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> table) {
                // The static block runs before any adapter exists, so the converter is looked up
                // through FlowManager only when the property needs it, from the adapter instance
                // registered for the table.
                return getBooleanConverter((EpgChannelDbModel_Extended_Table) FlowManager.getInstanceAdapter(table));
            }
        });
        ALL_COLUMN_PROPERTIES = new IProperty[] {id, epgChannelDbModel_id, isOwned};
    }

    @Override
    public final Class<EpgChannelDbModel_Extended> getModelClass() {
        return EpgChannelDbModel_Extended.class;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EpgChannelDbModel_Extended model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are matched by id alone; the linked channel and the flag play no part in exists.
        clause.and(EpgChannelDbModel_Extended_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Backticks are added when absent, so "isOwned" becomes "`isOwned`" and hits the third
        // case; unknown names throw.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName)
        {
            case "`id`":
            {
                return EpgChannelDbModel_Extended_Table.id;
            }
            case "`epgChannelDbModel_id`":
            {
                return EpgChannelDbModel_Extended_Table.epgChannelDbModel_id;
            }
            case "`isOwned`":
            {
                return EpgChannelDbModel_Extended_Table.isOwned;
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
        return "`melsaLix_extended`";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EpgChannelDbModel_Extended model,
                                            int start) {
        statement.bindLong(start + 1, model.getId());
        // Only the linked channel's id is written; the channel row itself is not saved here, and
        // with no linked channel the column is bound as NULL.
        if (model.getEpgChannelDbModel() != null) {
            statement.bindLong(start + 2, model.getEpgChannelDbModel().getId());
        } else {
            statement.bindNull(start + 2);
        }
        // The converter turns the Boolean into an Integer (true to 1, false to 0); a null flag
        // stays NULL in the column.
        statement.bindNumberOrNull(start + 3, model.isOwned() != null ? booleanConverter.getDBValue(model.isOwned()) : null);
    }

    @Override
    public final void bindToInsertValues(ContentValues values,
                                         EpgChannelDbModel_Extended model) {
        values.put("`id`", model.getId());
        // Same null rules as the statement binding, with quoted column names as keys.
        if (model.getEpgChannelDbModel() != null) {
            values.put("`epgChannelDbModel_id`", model.getEpgChannelDbModel().getId());
        } else {
            values.putNull("`epgChannelDbModel_id`");
        }
        values.put("`isOwned`", (model.isOwned() != null) ? booleanConverter.getDBValue(model.isOwned()) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement,
                                            EpgChannelDbModel_Extended model) {
        // Parameters 1 to 3 fill the SET list and parameter 4 the WHERE id, so the row with the
        // model's id gets its link and flag rewritten while its key stays the same.
        statement.bindLong(1, model.getId());
        if (model.getEpgChannelDbModel() != null) {
            statement.bindLong(2, model.getEpgChannelDbModel().getId());
        } else {
            statement.bindNull(2);
        }
        statement.bindNumberOrNull(3, model.isOwned() != null ? booleanConverter.getDBValue(model.isOwned()) : null);
        statement.bindLong(4, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement,
                                            EpgChannelDbModel_Extended model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name comes from FlowManager at call time, and the foreign key
        // declares no cascading on update or delete.
        return "CREATE TABLE IF NOT EXISTS `melsaLix_extended`(`id` INTEGER, `epgChannelDbModel_id` INTEGER, `isOwned` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`epgChannelDbModel_id`) REFERENCES " + FlowManager.getTableName(EpgChannelDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final boolean exists(EpgChannelDbModel_Extended model,
                                DatabaseWrapper databaseWrapper) {
        return SQLite.selectCountOf().from(EpgChannelDbModel_Extended.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    /**
     * Static so the anonymous getter in the static block, which has no instance of its own, can
     * read the private converter of the adapter FlowManager returns.
     */
    public static BooleanConverter getBooleanConverter(
            EpgChannelDbModel_Extended_Table adapter) {
        return adapter.booleanConverter;
    }

    @Override
    public final EpgChannelDbModel_Extended newInstance() {
        return new EpgChannelDbModel_Extended();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,
                                     EpgChannelDbModel_Extended model) {
        model.setId(cursor.getIntOrDefault("id"));
        // getColumnIndex gives -1 when the cursor lacks the column, for example a query that
        // selects only id; then, as for a NULL value, the link is set to null.
        int index_epgChannelDbModel_id = cursor.getColumnIndex("epgChannelDbModel_id");
        if (index_epgChannelDbModel_id != -1 && !cursor.isNull(index_epgChannelDbModel_id)) {
            // The linked channel is loaded by a separate single-row query on its id, so each
            // extended row read costs one extra query, and the result is null if no melsaLix
            // row matches.
            model.setEpgChannelDbModel(SQLite.select().from(EpgChannelDbModel.class).where().and(EpgChannelDbModel_Table.id.eq(cursor.getInt(index_epgChannelDbModel_id))).querySingle());
        } else {
            model.setEpgChannelDbModel(null);
        }
        int index_isOwned = cursor.getColumnIndex("isOwned");
        if (index_isOwned != -1 && !cursor.isNull(index_isOwned)) {
            // Converts the stored integer back, so 1 becomes true and 0 false.
            model.setOwned(booleanConverter.getModelValue(cursor.getInt(index_isOwned)));
        } else {
            // A missing or NULL column passes null to the converter instead of a default value.
            model.setOwned(booleanConverter.getModelValue(null));
        }
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Column order matches the parameters start+1 to start+3 bound in bindToInsertStatement.
        return "INSERT INTO `melsaLix_extended`(`id`,`epgChannelDbModel_id`,`isOwned`) VALUES (?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `melsaLix_extended` SET `id`=?,`epgChannelDbModel_id`=?,`isOwned`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `melsaLix_extended` WHERE `id`=?";
    }
}
