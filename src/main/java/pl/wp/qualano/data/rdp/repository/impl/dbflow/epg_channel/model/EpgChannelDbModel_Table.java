/*
 * Maps EpgChannelDbModel objects to the melsaLix table, keyed by an integer id with six further
 * nullable columns. The static properties serve typed conditions, and getProperty resolves a
 * column name to one of them. The bind methods write model fields in the column order of the
 * insert and update SQL, and loadFromCursor reads them back. Unlike the channel category adapter,
 * null strings and numbers are bound as SQL NULL and read back as null, so absent values survive a
 * round trip.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model;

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

public final class EpgChannelDbModel_Table extends ModelAdapter<EpgChannelDbModel> {
    public static final Property<Integer> id;

    public static final Property<Integer> pilotId;

    public static final Property<String> title;

    public static final Property<String> lang;

    public static final Property<String> img;

    public static final Property<String> icon;

    public static final Property<Integer> position;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        id = new Property<Integer>(EpgChannelDbModel.class, "id");
        pilotId = new Property<Integer>(EpgChannelDbModel.class, "pilotId");
        title = new Property<String>(EpgChannelDbModel.class, "title");
        lang = new Property<String>(EpgChannelDbModel.class, "lang");
        img = new Property<String>(EpgChannelDbModel.class, "img");
        icon = new Property<String>(EpgChannelDbModel.class, "icon");
        position = new Property<Integer>(EpgChannelDbModel.class, "position");
        // Kept in the table's column order: id, pilotId, title, lang, img, icon, position.
        ALL_COLUMN_PROPERTIES = new IProperty[] {id, pilotId, title, lang, img, icon, position};
    }

    public EpgChannelDbModel_Table(DatabaseDefinition database) {
        super(database);
    }

    @Override
    public final Class<EpgChannelDbModel> getModelClass() {
        return EpgChannelDbModel.class;
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(EpgChannelDbModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Rows are matched by id alone; the extended adapter also uses this table's id property
        // when it loads a linked channel.
        clause.and(EpgChannelDbModel_Table.id.eq(model.getId()));
        return clause;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Backticks are added when absent, so "icon" becomes "`icon`"; any name outside the seven
        // columns throws.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName)
        {
            case "`id`":
            {
                return EpgChannelDbModel_Table.id;
            }
            case "`pilotId`":
            {
                return EpgChannelDbModel_Table.pilotId;
            }
            case "`title`":
            {
                return EpgChannelDbModel_Table.title;
            }
            case "`lang`":
            {
                return EpgChannelDbModel_Table.lang;
            }
            case "`img`":
            {
                return EpgChannelDbModel_Table.img;
            }
            case "`icon`":
            {
                return EpgChannelDbModel_Table.icon;
            }
            case "`position`":
            {
                return EpgChannelDbModel_Table.position;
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
        // The extended table's foreign key asks FlowManager for this model's table name, so
        // renaming here changes what that key references.
        return "`melsaLix`";
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, EpgChannelDbModel model, int start) {
        // Parameters start+1 to start+7 follow the INSERT column list; the id is always bound as a
        // number, while the other six fields bind a null value as NULL.
        statement.bindLong(start + 1, model.getId());
        statement.bindNumberOrNull(start + 2, model.getPilotId());
        statement.bindStringOrNull(start + 3, model.getTitle());
        statement.bindStringOrNull(start + 4, model.getLang());
        statement.bindStringOrNull(start + 5, model.getImg());
        statement.bindStringOrNull(start + 6, model.getIcon());
        statement.bindNumberOrNull(start + 7, model.getPosition());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EpgChannelDbModel model) {
        // A null field is put as a null entry under its key, so the column ends up NULL rather
        // than being left out.
        values.put("`id`", model.getId());
        values.put("`pilotId`", model.getPilotId());
        values.put("`title`", model.getTitle());
        values.put("`lang`", model.getLang());
        values.put("`img`", model.getImg());
        values.put("`icon`", model.getIcon());
        values.put("`position`", model.getPosition());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, EpgChannelDbModel model) {
        // Parameters 1 to 7 fill the SET list and parameter 8 the WHERE id, so the key is
        // rewritten with its own value and every other column is overwritten, nulls included.
        statement.bindLong(1, model.getId());
        statement.bindNumberOrNull(2, model.getPilotId());
        statement.bindStringOrNull(3, model.getTitle());
        statement.bindStringOrNull(4, model.getLang());
        statement.bindStringOrNull(5, model.getImg());
        statement.bindStringOrNull(6, model.getIcon());
        statement.bindNumberOrNull(7, model.getPosition());
        statement.bindLong(8, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, EpgChannelDbModel model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS makes this harmless on a database that already has the table; an existing
        // table keeps its old column set.
        return "CREATE TABLE IF NOT EXISTS `melsaLix`(`id` INTEGER, `pilotId` INTEGER, `title` TEXT, `lang` TEXT, `img` TEXT, `icon` TEXT, `position` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final boolean exists(EpgChannelDbModel model, DatabaseWrapper databaseWrapper) {
        // True only when a row with this model's id is found, whatever its other columns hold.
        return SQLite.selectCountOf().from(EpgChannelDbModel.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final EpgChannelDbModel newInstance() {
        return new EpgChannelDbModel();
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor,
                                     EpgChannelDbModel model) {
        // A missing or NULL id reads as 0; pilotId and position pass null as their default so they
        // stay null instead of becoming 0, and the string columns default to null.
        model.setId(cursor.getIntOrDefault("id"));
        model.setPilotId(cursor.getIntOrDefault("pilotId", null));
        model.setTitle(cursor.getStringOrDefault("title"));
        model.setLang(cursor.getStringOrDefault("lang"));
        model.setImg(cursor.getStringOrDefault("img"));
        model.setIcon(cursor.getStringOrDefault("icon"));
        model.setPosition(cursor.getIntOrDefault("position", null));
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `melsaLix`(`id`,`pilotId`,`title`,`lang`,`img`,`icon`,`position`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The id is both set and matched, so updates never move a row to another key.
        return "UPDATE `melsaLix` SET `id`=?,`pilotId`=?,`title`=?,`lang`=?,`img`=?,`icon`=?,`position`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `melsaLix` WHERE `id`=?";
    }
}
