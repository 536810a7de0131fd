/*
 * Maps ChannelPreviewDbModel objects to and from the channel_previews table for DBFlow, whose
 * ModelAdapter base calls these methods when it saves, loads, updates or deletes rows. Rows are
 * keyed by the pair of preview id and owning package id, so one preview id can appear once per
 * package. The package is stored only as its id. Writes read that id from the linked
 * ChannelPackageDbModel and bind SQL NULL when there is no package; loadFromCursor rebuilds a bare
 * package object holding just that id. Each bind method must fill placeholders in the exact column
 * order of the matching SQL string further down.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ChannelPreviewDbModel_Table extends ModelAdapter<ChannelPreviewDbModel> {
    /**
     * Typed column handles for building queries on this table. Each is named without backticks,
     * and getProperty maps quoted or unquoted names back to them.
     */
    public static final Property<Integer> id = new Property(ChannelPreviewDbModel.class, "id");
    public static final Property<Integer> channelPackage_id = new Property(ChannelPreviewDbModel.class, "channelPackage_id");
    public static final Property<String> name = new Property(ChannelPreviewDbModel.class, "name");
    public static final Property<String> thumbnail = new Property(ChannelPreviewDbModel.class, "thumbnail");
    /**
     * This order, id, channelPackage_id, name, thumbnail, is the same column order used by the
     * CREATE, INSERT and UPDATE strings and by the bind methods' placeholder numbers.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, channelPackage_id, name, thumbnail};

    public ChannelPreviewDbModel_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    public final String getCreationQuery() {
        // The foreign key target name is looked up through FlowManager each time the query is
        // built, so it follows whatever name the package adapter reports. NO ACTION on delete
        // means removing a package does not cascade to its previews here.
        return "CREATE TABLE IF NOT EXISTS `channel_previews`(`id` INTEGER, `channelPackage_id` INTEGER, `name` TEXT, `thumbnail` TEXT, PRIMARY KEY(`id`, `channelPackage_id`), FOREIGN KEY(`channelPackage_id`) REFERENCES " + FlowManager.getTableName(ChannelPackageDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    public final Class<ChannelPreviewDbModel> getModelClass() {
        return ChannelPreviewDbModel.class;
    }

    public final Property getProperty(String str) {
        // After quoteIfNeeded, callers may pass either name or `name` and reach the same case
        // label. The lookup runs in two steps, name to index and then index to property. An
        // unknown name leaves index at -1 and falls to the default branch, which throws.
        str = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(str);
        int index = -1;
        switch (str) {
            case "`name`":
                index = 2;
                break;
            case "`thumbnail`":
                index = 3;
                break;
            case "`channelPackage_id`":
                index = 1;
                break;
            case "`id`":
                index = 0;
                break;
        }
        switch (index) {
            case 0:
                return id;
            case 1:
                return channelPackage_id;
            case 2:
                return name;
            case 3:
                return thumbnail;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, ChannelPreviewDbModel channelPreviewDbModel) {
        // Placeholders 1 and 2 are the two key columns in the WHERE of getDeleteStatementQuery.
        statement.bindLong(1, channelPreviewDbModel.getId());
        if (channelPreviewDbModel.getChannelPackage() != null) {
            statement.bindLong(2, channelPreviewDbModel.getChannelPackage().getId());
        } else {
            statement.bindNull(2);
        }
    }

    public final void bindToInsertStatement(DatabaseStatement statement, ChannelPreviewDbModel channelPreviewDbModel, int i) {
        // i is added to every placeholder number. With i = 0 the values land on 1 to 4 in INSERT
        // order; with i = 2 they land on 3 to 6.
        statement.bindLong(1 + i, channelPreviewDbModel.getId());
        if (channelPreviewDbModel.getChannelPackage() != null) {
            statement.bindLong(i + 2, channelPreviewDbModel.getChannelPackage().getId());
        } else {
            statement.bindNull(i + 2);
        }
        // bindStringOrNull binds SQL NULL when the name or thumbnail is null.
        statement.bindStringOrNull(3 + i, channelPreviewDbModel.getName());
        statement.bindStringOrNull(4 + i, channelPreviewDbModel.getThumbnail());
    }

    public final void bindToInsertValues(ContentValues contentValues, ChannelPreviewDbModel channelPreviewDbModel) {
        // ContentValues keys use the backticked column names. A missing package is written as an
        // explicit NULL rather than left out.
        contentValues.put("`id`", channelPreviewDbModel.getId());
        if (channelPreviewDbModel.getChannelPackage() != null) {
            contentValues.put("`channelPackage_id`", channelPreviewDbModel.getChannelPackage().getId());
        } else {
            contentValues.putNull("`channelPackage_id`");
        }
        contentValues.put("`name`", channelPreviewDbModel.getName());
        contentValues.put("`thumbnail`", channelPreviewDbModel.getThumbnail());
    }

    public final void bindToUpdateStatement(DatabaseStatement statement, ChannelPreviewDbModel channelPreviewDbModel) {
        // Placeholders 1 to 4 fill the SET list and 5 to 6 repeat id and package id for the WHERE.
        // Both halves read the same object, so the WHERE matches the key the object holds now.
        statement.bindLong(1, channelPreviewDbModel.getId());
        if (channelPreviewDbModel.getChannelPackage() != null) {
            statement.bindLong(2, channelPreviewDbModel.getChannelPackage().getId());
        } else {
            statement.bindNull(2);
        }
        statement.bindStringOrNull(3, channelPreviewDbModel.getName());
        statement.bindStringOrNull(4, channelPreviewDbModel.getThumbnail());
        statement.bindLong(5, channelPreviewDbModel.getId());
        if (channelPreviewDbModel.getChannelPackage() != null) {
            statement.bindLong(6, channelPreviewDbModel.getChannelPackage().getId());
        } else {
            statement.bindNull(6);
        }
    }

    public final boolean exists(ChannelPreviewDbModel channelPreviewDbModel, DatabaseWrapper wrapper) {
        // Returns true when some row matches the composite key built by getPrimaryConditionClause
        // for this object.
        return SQLite.selectCountOf().from(ChannelPreviewDbModel.class).where(getPrimaryConditionClause(channelPreviewDbModel)).hasData(wrapper);
    }

    /**
     * Unlike the bound delete statement, this clause handles a missing package, using
     * channelPackage_id.is(null) instead of an equality with null.
     */
    public final OperatorGroup getPrimaryConditionClause(ChannelPreviewDbModel channelPreviewDbModel) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(channelPreviewDbModel.getId()));
        if (channelPreviewDbModel.getChannelPackage() != null) {
            clause.and(channelPackage_id.eq(channelPreviewDbModel.getChannelPackage().getId()));
        } else {
            clause.and(channelPackage_id.is(null));
        }
        return clause;
    }

    public final void loadFromCursor(FlowCursor cursor, ChannelPreviewDbModel channelPreviewDbModel) {
        // Passing a null default means id comes back null when the column is absent or holds SQL
        // NULL.
        channelPreviewDbModel.setId(cursor.getIntOrDefault("id", null));
        int columnIndex = cursor.getColumnIndex("channelPackage_id");
        if (columnIndex == -1 || cursor.isNull(columnIndex)) {
            channelPreviewDbModel.setChannelPackage(null);
        } else {
            // Only the id is filled in. The package's other fields stay at whatever the
            // no-argument constructor sets.
            channelPreviewDbModel.setChannelPackage(new ChannelPackageDbModel());
            channelPreviewDbModel.getChannelPackage().setId(cursor.getInt(columnIndex));
        }
        // Without a default, absent or NULL text columns read back as null.
        channelPreviewDbModel.setName(cursor.getStringOrDefault("name"));
        channelPreviewDbModel.setThumbnail(cursor.getStringOrDefault("thumbnail"));
    }

    public final ChannelPreviewDbModel newInstance() {
        // Returns an empty instance for loadFromCursor to fill.
        return new ChannelPreviewDbModel();
    }

    public final String getCompiledStatementQuery() {
        // The column order here fixes the placeholder numbers that bindToInsertStatement uses.
        return "INSERT INTO `channel_previews`(`id`,`channelPackage_id`,`name`,`thumbnail`) VALUES (?,?,?,?)";
    }

    public final String getDeleteStatementQuery() {
        return "DELETE FROM `channel_previews` WHERE `id`=? AND `channelPackage_id`=?";
    }

    public final String getTableName() {
        return "`channel_previews`";
    }

    public final String getUpdateStatementQuery() {
        // There are six placeholders: four SET values, then the two key columns, in the order
        // bindToUpdateStatement binds them.
        return "UPDATE `channel_previews` SET `id`=?,`channelPackage_id`=?,`name`=?,`thumbnail`=? WHERE `id`=? AND `channelPackage_id`=?";
    }
}
