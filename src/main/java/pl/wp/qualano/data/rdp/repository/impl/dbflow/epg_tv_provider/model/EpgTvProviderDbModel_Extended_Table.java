/*
 * Maps EpgTvProviderDbModel_Extended objects to rows of the `epgTvProviders_extended` table, which
 * has three columns: an integer primary key `id`, a foreign key to the provider table's `id`, and
 * `isOwned`, stored as an integer through a BooleanConverter. The static Property fields describe
 * the columns for query building. The constructor takes the converter from the type-converter
 * holder, and the insert, update and delete binders fill the placeholders of the SQL strings that
 * the query getters return, in the same column order. Reading a row goes through loadFromCursor,
 * which runs a second select on the provider table to rebuild the linked provider object. The
 * primary clause, exists and the delete and update WHERE clauses all match on `id` alone.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public final class EpgTvProviderDbModel_Extended_Table extends ModelAdapter<EpgTvProviderDbModel_Extended> {
    public static final Property<Integer> id;

    public static final Property<Integer> epgTvProviderDbModel_id;

    public static final TypeConvertedProperty<Integer, Boolean> isOwned;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    /**
     * Set once in the constructor and then used by every binder, by loadFromCursor, and through
     * getBooleanConverter by the isOwned property.
     */
    private final BooleanConverter booleanConverter;

    static {
        id = new Property<>(EpgTvProviderDbModel_Extended.class, "id");

        epgTvProviderDbModel_id = new Property<>(EpgTvProviderDbModel_Extended.class, "epgTvProviderDbModel_id");

        // The static field cannot reach the instance converter directly. The getter looks up the
        // registered adapter for the class it is given and casts it to this table type, so it only
        // works when that adapter is this table.
        isOwned = new TypeConvertedProperty<>(EpgTvProviderDbModel_Extended.class, "isOwned", true,
                new TypeConvertedProperty.TypeConverterGetter() {
                    @Override
                    public TypeConverter getTypeConverter(Class<?> typeConverterClass) {
                        return getBooleanConverter((EpgTvProviderDbModel_Extended_Table) FlowManager.getInstanceAdapter(typeConverterClass));
                    }
                });

        // Same order as the columns in the INSERT and UPDATE strings.
        ALL_COLUMN_PROPERTIES = new IProperty[] {id, epgTvProviderDbModel_id, isOwned };
    }

    public EpgTvProviderDbModel_Extended_Table(DatabaseHolder typeConverterHolder, DatabaseDefinition databaseHolder) {
        super(databaseHolder);
        // The cast throws ClassCastException if the holder registered something other than a
        // BooleanConverter for Boolean.
        booleanConverter = (BooleanConverter) typeConverterHolder.getTypeConverterForClass(Boolean.class);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`epgTvProviders_extended`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Placeholders 1 to 3 take id, the provider id and isOwned, which bindToInsertStatement
        // fills shifted by its start offset.
        return "INSERT INTO `epgTvProviders_extended`(`id`,`epgTvProviderDbModel_id`,`isOwned`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The provider table's name is looked up through FlowManager rather than written into the
        // string. Neither an update nor a delete of a provider cascades into this table.
        return "CREATE TABLE IF NOT EXISTS `epgTvProviders_extended`(`id` INTEGER, `epgTvProviderDbModel_id` INTEGER, `isOwned` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`epgTvProviderDbModel_id`) REFERENCES "
                + FlowManager.getTableName(EpgTvProviderDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `epgTvProviders_extended` WHERE `id`=?";
    }

    @Override
    public final Class<EpgTvProviderDbModel_Extended> getModelClass() {
        return EpgTvProviderDbModel_Extended.class;
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The fourth placeholder is the WHERE key. bindToUpdateStatement binds the same id there
        // as in the first, so a model with id 7 binds 7 at positions 1 and 4.
        return "UPDATE `epgTvProviders_extended` SET `id`=?,`epgTvProviderDbModel_id`=?,`isOwned`=? WHERE `id`=?";
    }

    @Override
    public final EpgTvProviderDbModel_Extended newInstance() {
        return new EpgTvProviderDbModel_Extended();
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        // Fills the single WHERE placeholder of the delete query.
        statement.bindLong(1, epgTvProviderDbModel_extended.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended, int start) {
        // With start 0 the values go to placeholders 1, 2 and 3; a caller can shift them by
        // passing a larger start.
        statement.bindLong(1 + start, epgTvProviderDbModel_extended.getId());
        // Only the linked provider's id is written; the provider row itself is not saved here. A
        // missing provider becomes SQL NULL.
        if (epgTvProviderDbModel_extended.getEpgTvProviderDbModel() != null) {
            statement.bindLong(2 + start, epgTvProviderDbModel_extended.getEpgTvProviderDbModel().getId());
        } else {
            statement.bindNull(2 + start);
        }
        Boolean _orig__boolean = epgTvProviderDbModel_extended.isOwned();
        // A null Boolean stays NULL. Otherwise the converter turns it into a number, 1 for true
        // and 0 for false.
        statement.bindNumberOrNull(3 + start, _orig__boolean != null ? booleanConverter.getDBValue(_orig__boolean) : null);
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        // The keys keep the backticks so they match the quoted column names in the table
        // definition.
        values.put("`id`", epgTvProviderDbModel_extended.getId());
        if (epgTvProviderDbModel_extended.getEpgTvProviderDbModel() != null) {
            values.put("`epgTvProviderDbModel_id`", epgTvProviderDbModel_extended.getEpgTvProviderDbModel().getId());
        } else {
            values.putNull("`epgTvProviderDbModel_id`");
        }
        Boolean _orig__boolean = epgTvProviderDbModel_extended.isOwned();
        values.put("`isOwned`", _orig__boolean != null ? booleanConverter.getDBValue(_orig__boolean) : null);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        statement.bindLong(1, epgTvProviderDbModel_extended.getId());
        if (epgTvProviderDbModel_extended.getEpgTvProviderDbModel() != null) {
            statement.bindLong(2, epgTvProviderDbModel_extended.getEpgTvProviderDbModel().getId());
        } else {
            statement.bindNull(2);
        }
        Boolean _orig__boolean = epgTvProviderDbModel_extended.isOwned();
        statement.bindNumberOrNull(3, _orig__boolean != null ? booleanConverter.getDBValue(_orig__boolean) : null);
        // Binds the id a second time, for the WHERE placeholder.
        statement.bindLong(4, epgTvProviderDbModel_extended.getId());
    }

    @Override
    public final boolean exists(EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended, DatabaseWrapper wrapper) {
        // Counts the rows matching the id clause and reports whether there is at least one.
        return SQLite.selectCountOf().from(EpgTvProviderDbModel_Extended.class)
                .where(getPrimaryConditionClause(epgTvProviderDbModel_extended)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(epgTvProviderDbModel_extended.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EpgTvProviderDbModel_Extended epgTvProviderDbModel_extended) {
        // getIntOrDefault falls back to a default when the column is absent or null, so the id is
        // always set.
        epgTvProviderDbModel_extended.setId(cursor.getIntOrDefault("id"));
        // An index of -1 means the column is not in the cursor's projection. Both that case and a
        // NULL value clear the provider reference.
        int epgTvProviderDbModel_idIndex = cursor.getColumnIndex("epgTvProviderDbModel_id");
        if (epgTvProviderDbModel_idIndex != -1 && !cursor.isNull(epgTvProviderDbModel_idIndex)) {
            // Each loaded row triggers one extra query on the provider table. querySingle yields
            // null when no provider has that id, so the reference can be null even when the column
            // is not.
            epgTvProviderDbModel_extended.setEpgTvProviderDbModel(SQLite.select().from(EpgTvProviderDbModel.class).where()
                    .and(EpgTvProviderDbModel_Table.id.eq(cursor.getInt(epgTvProviderDbModel_idIndex)))
                    .querySingle());
        } else {
            epgTvProviderDbModel_extended.setEpgTvProviderDbModel(null);
        }

        int isOwnedIndex = cursor.getColumnIndex("isOwned");
        if (isOwnedIndex != -1 && !cursor.isNull(isOwnedIndex)) {
            // A stored 1 becomes true and a stored 0 becomes false, through the same converter
            // used when binding.
            epgTvProviderDbModel_extended.setOwned(booleanConverter.getModelValue(cursor.getInt(isOwnedIndex)));
        } else {
            // A missing or NULL column is still passed to the converter, as null, rather than
            // being set to false directly.
            epgTvProviderDbModel_extended.setOwned(booleanConverter.getModelValue(null));
        }
    }

    @Override
    public final Property getProperty(String str) {
        // Bare names are wrapped in backticks, so both "isOwned" and "`isOwned`" reach the same
        // case.
        String s = QueryBuilder.quoteIfNeeded(str);
        switch (s) {
            case "`id`":
                return id;

            case "`epgTvProviderDbModel_id`":
                return epgTvProviderDbModel_id;

            case "`isOwned`":
                return isOwned;

            default:
                // Any name that is not one of the three columns ends in this exception.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    /**
     * Static bridge that the isOwned property's converter getter uses to reach an adapter
     * instance's converter.
     */
    public static BooleanConverter getBooleanConverter(EpgTvProviderDbModel_Extended_Table epgTvProviderDbModel_Extended_Table) {
        return epgTvProviderDbModel_Extended_Table.booleanConverter;
    }
}
