/*
 * Maps ProgramDbModel objects to and from the programs SQLite table for DBFlow, using a text id as
 * the key. startTime and endTime are Date values in the model and INTEGER columns in the table.
 * Every write path converts them through the dateConverter taken from the DatabaseHolder in the
 * constructor, and loadFromCursor converts them back. The static startTime and endTime properties
 * cannot reach that instance field directly, so their converter getters look up the registered
 * adapter through FlowManager and read the converter with getDateConverter. Every other column is
 * bound as it is, with null stored as SQL NULL.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Date;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class ProgramDbModel_Table extends ModelAdapter<ProgramDbModel> {

    public static final Property<String> id = new Property<String>(ProgramDbModel.class, "id");

    public static final Property<String> title = new Property<String>(ProgramDbModel.class, "title");

    /**
     * The converter is found through the getter when a query needs it, because the DateConverter
     * lives on an adapter instance rather than in a static field.
     */
    public static final TypeConvertedProperty<Long, Date> startTime = new TypeConvertedProperty<Long, Date>(ProgramDbModel.class,
        "startTime", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                // Casts the adapter that FlowManager has registered for the model class. This
                // works only when that adapter is a ProgramDbModel_Table; any other adapter type
                // throws ClassCastException.
                return ProgramDbModel_Table.getDateConverter((ProgramDbModel_Table) FlowManager.getInstanceAdapter(modelClass));
            }
        });

    public static final TypeConvertedProperty<Long, Date> endTime = new TypeConvertedProperty<Long, Date>(ProgramDbModel.class,
        "endTime", true,
        new TypeConvertedProperty.TypeConverterGetter() {
            @Override
            public TypeConverter getTypeConverter(Class<?> modelClass) {
                return ProgramDbModel_Table.getDateConverter((ProgramDbModel_Table) FlowManager.getInstanceAdapter(modelClass));
            }
        });

    public static final Property<Integer> durationInMinutes = new Property<Integer>(ProgramDbModel.class, "durationInMinutes");

    public static final Property<String> genres = new Property<String>(ProgramDbModel.class, "genres");

    public static final Property<String> channel = new Property<String>(ProgramDbModel.class, "channel");

    public static final Property<String> channelId = new Property<String>(ProgramDbModel.class, "channelId");

    public static final Property<String> description = new Property<String>(ProgramDbModel.class, "description");

    public static final Property<String> year = new Property<String>(ProgramDbModel.class, "year");

    public static final Property<String> country = new Property<String>(ProgramDbModel.class, "country");

    /**
     * The order matches the column lists of the INSERT and UPDATE queries, which the bind methods
     * fill by position.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, title, startTime, endTime, durationInMinutes, genres, channel, channelId, description, year, country};

    /**
     * Used for every read and write of startTime and endTime. It is set once in the constructor
     * and also read through getDateConverter by the static properties.
     */
    private final DateConverter dateConverter;

    public ProgramDbModel_Table(DatabaseHolder holderDefinition,
        DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
        // The holder returns the converter registered for Date. The cast requires that converter
        // to be a DateConverter; any other type registered for Date throws ClassCastException
        // here.
        dateConverter = (DateConverter) holderDefinition.getTypeConverterForClass(Date.class);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `programs`(`id`,`title`,`startTime`,`endTime`,`durationInMinutes`,`genres`,`channel`,`channelId`,`description`,`year`,`country`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The date columns hold the converter's Long value as INTEGER, and the text id is the
        // primary key.
        return "CREATE TABLE IF NOT EXISTS `programs`(`id` TEXT, `title` TEXT, `startTime` INTEGER, `endTime` INTEGER, `durationInMinutes` INTEGER, `genres` TEXT, `channel` TEXT, `channelId` TEXT, `description` TEXT, `year` TEXT, `country` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `programs` WHERE `id`=?";
    }

    @Override
    public final Class<ProgramDbModel> getModelClass() {
        return ProgramDbModel.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Quoting first lets both "title" and "`title`" match the backticked cases below.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`title`": {
                return title;
            }
            case "`startTime`": {
                return startTime;
            }
            case "`endTime`": {
                return endTime;
            }
            case "`durationInMinutes`": {
                return durationInMinutes;
            }
            case "`genres`": {
                return genres;
            }
            case "`channel`": {
                return channel;
            }
            case "`description`": {
                return description;
            }
            case "`id`": {
                return id;
            }
            case "`channelId`": {
                return channelId;
            }
            case "`year`": {
                return year;
            }
            case "`country`": {
                return country;
            }
            default: {
                // An unknown name, or one in a different case such as "Title", throws here.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final String getTableName() {
        return "`programs`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The id appears in both SET and WHERE, and bindToUpdateStatement fills both with the
        // model's current id.
        return "UPDATE `programs` SET `id`=?,`title`=?,`startTime`=?,`endTime`=?,`durationInMinutes`=?,`genres`=?,`channel`=?,`channelId`=?,`description`=?,`year`=?,`country`=? WHERE `id`=?";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, ProgramDbModel model) {
        // A null id binds SQL NULL. Because `id`=NULL is never true in SQLite, the delete then
        // matches no row.
        statement.bindStringOrNull(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, ProgramDbModel model, int index) {
        // index is an offset added to every position. With index 0, id goes to parameter 1 and
        // country goes to parameter 11.
        statement.bindStringOrNull(index + 1, model.getId());
        statement.bindStringOrNull(index + 2, model.getTitle());
        // A null start time is bound as NULL without calling the converter. Any other Date is
        // bound as the converter's Long value, matching the INTEGER column.
        statement.bindNumberOrNull(index + 3, model.getStartTime() != null ? dateConverter.getDBValue(model.getStartTime()) : null);
        statement.bindNumberOrNull(index + 4, model.getEndTime() != null ? dateConverter.getDBValue(model.getEndTime()) : null);
        statement.bindNumberOrNull(index + 5, model.getDurationInMinutes());
        statement.bindStringOrNull(index + 6, model.getGenres());
        statement.bindStringOrNull(index + 7, model.getChannel());
        statement.bindStringOrNull(index + 8, model.getChannelId());
        statement.bindStringOrNull(index + 9, model.getDescription());
        statement.bindStringOrNull(index + 10, model.getYear());
        statement.bindStringOrNull(index + 11, model.getCountry());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ProgramDbModel model) {
        contentValues.put("`id`", model.getId());
        contentValues.put("`title`", model.getTitle());
        // Applies the same null check before conversion as the statement path, so both insert
        // routes store the same value.
        contentValues.put("`startTime`", model.getStartTime() != null ? dateConverter.getDBValue(model.getStartTime()) : null);
        contentValues.put("`endTime`", model.getEndTime() != null ? dateConverter.getDBValue(model.getEndTime()) : null);
        contentValues.put("`durationInMinutes`", model.getDurationInMinutes());
        contentValues.put("`genres`", model.getGenres());
        contentValues.put("`channel`", model.getChannel());
        contentValues.put("`channelId`", model.getChannelId());
        contentValues.put("`description`", model.getDescription());
        contentValues.put("`year`", model.getYear());
        contentValues.put("`country`", model.getCountry());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, ProgramDbModel model) {
        // Positions 1 to 11 fill SET and position 12 fills WHERE, with no offset.
        statement.bindStringOrNull(1, model.getId());
        statement.bindStringOrNull(2, model.getTitle());
        statement.bindNumberOrNull(3, model.getStartTime() != null ? dateConverter.getDBValue(model.getStartTime()) : null);
        statement.bindNumberOrNull(4, model.getEndTime() != null ? dateConverter.getDBValue(model.getEndTime()) : null);
        statement.bindNumberOrNull(5, model.getDurationInMinutes());
        statement.bindStringOrNull(6, model.getGenres());
        statement.bindStringOrNull(7, model.getChannel());
        statement.bindStringOrNull(8, model.getChannelId());
        statement.bindStringOrNull(9, model.getDescription());
        statement.bindStringOrNull(10, model.getYear());
        statement.bindStringOrNull(11, model.getCountry());
        // This is the same id as position 1 and picks the row that the update rewrites.
        statement.bindStringOrNull(12, model.getId());
    }

    @Override
    public final boolean exists(ProgramDbModel model, DatabaseWrapper databaseWrapper) {
        // Counts rows that match the id clause, so existence depends only on the text id.
        return SQLite.selectCountOf().from(ProgramDbModel.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ProgramDbModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Exact equality on the text id, matching PRIMARY KEY(`id`).
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, ProgramDbModel model) {
        model.setId(cursor.getStringOrDefault("id"));
        model.setTitle(cursor.getStringOrDefault("title"));
        // getColumnIndex returns -1 when the cursor lacks the column, for example in a projection
        // without startTime. That case and SQL NULL both fall through to the else branch.
        int index_startTime = cursor.getColumnIndex("startTime");
        if (index_startTime != -1 && !cursor.isNull(index_startTime)) {
            model.setStartTime(dateConverter.getModelValue(cursor.getLong(index_startTime)));
        } else {
            // null still goes through the converter instead of being set directly, so the
            // converter decides the model value for an absent date.
            model.setStartTime(dateConverter.getModelValue(null));
        }
        int index_endTime = cursor.getColumnIndex("endTime");
        if (index_endTime != -1 && !cursor.isNull(index_endTime)) {
            model.setEndTime(dateConverter.getModelValue(cursor.getLong(index_endTime)));
        } else {
            model.setEndTime(dateConverter.getModelValue(null));
        }
        // A NULL or missing duration becomes null rather than 0, because the default passed here
        // is null.
        model.setDurationInMinutes(cursor.getIntOrDefault("durationInMinutes", null));
        // The remaining string columns use the overload with no default and keep null as read.
        model.setGenres(cursor.getStringOrDefault("genres"));
        model.setChannel(cursor.getStringOrDefault("channel"));
        model.setChannelId(cursor.getStringOrDefault("channelId"));
        model.setDescription(cursor.getStringOrDefault("description"));
        model.setYear(cursor.getStringOrDefault("year"));
        model.setCountry(cursor.getStringOrDefault("country"));
    }

    @Override
    public final ProgramDbModel newInstance() {
        // Returns an empty model that loadFromCursor then fills.
        return new ProgramDbModel();
    }

    /**
     * Returns the date converter held by the given table adapter.
     */
    public static DateConverter getDateConverter(ProgramDbModel_Table adapter) {
        // Used by the static startTime and endTime properties, which reach the converter only
        // through an adapter instance.
        return adapter.dateConverter;
    }
}
