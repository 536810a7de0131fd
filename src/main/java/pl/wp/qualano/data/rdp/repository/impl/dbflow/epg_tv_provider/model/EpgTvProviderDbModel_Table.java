/*
 * Maps EpgTvProviderDbModel objects to rows of the `epgTvProviders` table: an integer primary key
 * `id`, the text columns `name` and `icon`, and an integer `position`. The static Property fields
 * name the columns for queries. The INSERT, UPDATE and DELETE strings list their placeholders in
 * the same order that the binders fill them. loadFromCursor reads each column back by name. The
 * extended table's foreign key and its provider lookup both point at this table's `id` column.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class EpgTvProviderDbModel_Table extends ModelAdapter<EpgTvProviderDbModel> {
    public static final Property<Integer> id;

    public static final Property<String> name;

    public static final Property<String> icon;

    public static final Property<Integer> position;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        id = new Property<>(EpgTvProviderDbModel.class, "id");

        name = new Property<>(EpgTvProviderDbModel.class, "name");

        icon = new Property<>(EpgTvProviderDbModel.class, "icon");

        position = new Property<>(EpgTvProviderDbModel.class, "position");

        // Same order as the columns in the INSERT and UPDATE strings.
        ALL_COLUMN_PROPERTIES = new IProperty[] {id, name, icon, position };
    }

    public EpgTvProviderDbModel_Table(DatabaseDefinition databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`epgTvProviders`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // The four placeholders take id, name, icon and position; bindToInsertStatement shifts
        // their positions by its start offset.
        return "INSERT INTO `epgTvProviders`(`id`,`name`,`icon`,`position`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // No column carries a NOT NULL constraint, so at the SQL level only the primary key limits
        // what is stored.
        return "CREATE TABLE IF NOT EXISTS `epgTvProviders`(`id` INTEGER, `name` TEXT, `icon` TEXT, `position` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `epgTvProviders` WHERE `id`=?";
    }

    @Override
    public final Class<EpgTvProviderDbModel> getModelClass() {
        return EpgTvProviderDbModel.class;
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Five placeholders: the four new values, then the id in WHERE, which
        // bindToUpdateStatement fills with the same id as the first.
        return "UPDATE `epgTvProviders` SET `id`=?,`name`=?,`icon`=?,`position`=? WHERE `id`=?";
    }

    @Override
    public final EpgTvProviderDbModel newInstance() {
        return new EpgTvProviderDbModel();
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EpgTvProviderDbModel epgTvProviderDbModel) {
        // Fills the single WHERE placeholder of the delete query.
        statement.bindLong(1, epgTvProviderDbModel.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EpgTvProviderDbModel epgTvProviderDbModel, int start) {
        // With start 0 the values go to placeholders 1 to 4.
        statement.bindLong(1 + start, epgTvProviderDbModel.getId());
        // A provider may have no icon: it is bound as null.
        statement.bindString(2 + start, epgTvProviderDbModel.getName());
        statement.bindStringOrNull(3 + start, epgTvProviderDbModel.getIcon());
        // Position is stored as an integer and later read back with getIntOrDefault.
        statement.bindLong(4 + start, epgTvProviderDbModel.getPosition());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EpgTvProviderDbModel epgTvProviderDbModel) {
        values.put("`id`", epgTvProviderDbModel.getId());
        values.put("`name`", epgTvProviderDbModel.getName());
        // A null icon is put into the map as a null value.
        values.put("`icon`", epgTvProviderDbModel.getIcon());
        values.put("`position`", epgTvProviderDbModel.getPosition());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EpgTvProviderDbModel epgTvProviderDbModel) {
        statement.bindLong(1, epgTvProviderDbModel.getId());
        statement.bindString(2, epgTvProviderDbModel.getName());
        statement.bindStringOrNull(3, epgTvProviderDbModel.getIcon());
        statement.bindLong(4, epgTvProviderDbModel.getPosition());
        // Binds the id again, for the WHERE placeholder, so that row is the one rewritten.
        statement.bindLong(5, epgTvProviderDbModel.getId());
    }

    @Override
    public final boolean exists(EpgTvProviderDbModel epgTvProviderDbModel, DatabaseWrapper wrapper) {
        // Counts the rows whose id matches the model's id and reports whether there is at least
        // one.
        return SQLite.selectCountOf().from(EpgTvProviderDbModel.class).where(getPrimaryConditionClause(epgTvProviderDbModel)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EpgTvProviderDbModel epgTvProviderDbModel) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(epgTvProviderDbModel.getId()));
        // The primary key is the id alone, so exists, delete and update all locate rows by id
        // only.
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, EpgTvProviderDbModel epgTvProviderDbModel) {
        // The OrDefault getters return a default when a column is absent from the cursor or NULL:
        // null for the strings and a default number for the ints. This lets a partial projection
        // still load without throwing.
        epgTvProviderDbModel.setId(cursor.getIntOrDefault("id"));
        epgTvProviderDbModel.setName(cursor.getStringOrDefault("name"));
        epgTvProviderDbModel.setIcon(cursor.getStringOrDefault("icon"));
        epgTvProviderDbModel.setPosition(cursor.getIntOrDefault("position"));
    }

    @Override
    public final Property getProperty(String str) {
        // Bare names are wrapped in backticks, so both "name" and "`name`" reach the same case.
        String s = QueryBuilder.quoteIfNeeded(str);
        switch (s) {
            case "`id`":
                return id;

            case "`name`":
                return name;

            case "`icon`":
                return icon;

            case "`position`":
                return position;

            default:
                // Any name that is not one of the four columns ends in this exception.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }
}
