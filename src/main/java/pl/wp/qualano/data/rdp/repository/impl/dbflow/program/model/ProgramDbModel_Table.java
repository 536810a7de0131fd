package pl.wp.qualano.data.rdp.repository.impl.dbflow.program.model;

import android.content.ContentValues;

import bf.f_2;
import bf.h_2;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.Date;

import jf.l_2;

import kf.a_2;
import kf.b_2;
import kf.c_2;

import of.d_2;

import qf.g_2;
import qf.i_2;
import qf.j_2;

/**
 * Maps ProgramDbModel to the `programs` table, keyed by the text `id` column; start and end times
 * are stored as longs through a Date converter.
 */
public final class ProgramDbModel_Table extends d_2<ProgramDbModel> {

    public static final b_2<String> id = new b_2<String>(ProgramDbModel.class, "id");

    public static final b_2<String> title = new b_2<String>(ProgramDbModel.class, "title");

    /**
     * The converter is looked up through FlowManager per model class, so this static property can
     * work before any table instance is held.
     */
    public static final c_2<Long, Date> startTime = new c_2<Long, Date>(ProgramDbModel.class,
        "startTime", true,
        new c_2.a_2() {
            @Override
            public h_2 getTypeConverter(Class<?> modelClass) {
                return ProgramDbModel_Table.getDateConverter((ProgramDbModel_Table) FlowManager.h(modelClass));
            }
        });

    public static final c_2<Long, Date> endTime = new c_2<Long, Date>(ProgramDbModel.class,
        "endTime", true,
        new c_2.a_2() {
            @Override
            public h_2 getTypeConverter(Class<?> modelClass) {
                return ProgramDbModel_Table.getDateConverter((ProgramDbModel_Table) FlowManager.h(modelClass));
            }
        });

    public static final b_2<Integer> durationInMinutes = new b_2<Integer>(ProgramDbModel.class, "durationInMinutes");

    public static final b_2<String> genres = new b_2<String>(ProgramDbModel.class, "genres");

    public static final b_2<String> channel = new b_2<String>(ProgramDbModel.class, "channel");

    public static final b_2<String> channelId = new b_2<String>(ProgramDbModel.class, "channelId");

    public static final b_2<String> description = new b_2<String>(ProgramDbModel.class, "description");

    public static final b_2<String> year = new b_2<String>(ProgramDbModel.class, "year");

    public static final b_2<String> country = new b_2<String>(ProgramDbModel.class, "country");

    /**
     * Order matches the eleven placeholders in the insert and update statements; keep them
     * aligned.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, title, startTime, endTime, durationInMinutes, genres, channel, channelId, description, year, country};

    private final f_2 dateConverter;

    public ProgramDbModel_Table(af.c_2 holderDefinition,
        af.b_2 databaseDefinition) {
        super(databaseDefinition);
        // The Date converter comes from the holder definition once, at construction, and is reused
        // by every bind and load.
        dateConverter = (f_2) holderDefinition.e(Date.class);
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `programs`(`id`,`title`,`startTime`,`endTime`,`durationInMinutes`,`genres`,`channel`,`channelId`,`description`,`year`,`country`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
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
    public final b_2 getProperty(String columnName) {
        // Names are normalized to backticked form before matching.
        columnName = if_.b_2.q(columnName);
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
        // Twelve placeholders: eleven SET values, then the id again for the WHERE clause.
        return "UPDATE `programs` SET `id`=?,`title`=?,`startTime`=?,`endTime`=?,`durationInMinutes`=?,`genres`=?,`channel`=?,`channelId`=?,`description`=?,`year`=?,`country`=? WHERE `id`=?";
    }

    @Override
    public final void bindToDeleteStatement(g_2 statement, ProgramDbModel model) {
        statement.e(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(g_2 statement, ProgramDbModel model, int index) {
        statement.e(index + 1, model.getId());
        statement.e(index + 2, model.getTitle());
        // A null Date is bound as null instead of being passed to the converter.
        statement.c(index + 3, model.getStartTime() != null ? dateConverter.a(model.getStartTime()) : null);
        statement.c(index + 4, model.getEndTime() != null ? dateConverter.a(model.getEndTime()) : null);
        statement.c(index + 5, model.getDurationInMinutes());
        statement.e(index + 6, model.getGenres());
        statement.e(index + 7, model.getChannel());
        statement.e(index + 8, model.getChannelId());
        statement.e(index + 9, model.getDescription());
        statement.e(index + 10, model.getYear());
        // Text columns are bound as given, so nulls stay null here, unlike in the gdpr table.
        statement.e(index + 11, model.getCountry());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, ProgramDbModel model) {
        contentValues.put("`id`", model.getId());
        contentValues.put("`title`", model.getTitle());
        contentValues.put("`startTime`", model.getStartTime() != null ? dateConverter.a(model.getStartTime()) : null);
        contentValues.put("`endTime`", model.getEndTime() != null ? dateConverter.a(model.getEndTime()) : null);
        contentValues.put("`durationInMinutes`", model.getDurationInMinutes());
        contentValues.put("`genres`", model.getGenres());
        contentValues.put("`channel`", model.getChannel());
        contentValues.put("`channelId`", model.getChannelId());
        contentValues.put("`description`", model.getDescription());
        contentValues.put("`year`", model.getYear());
        contentValues.put("`country`", model.getCountry());
    }

    @Override
    public final void bindToUpdateStatement(g_2 statement, ProgramDbModel model) {
        statement.e(1, model.getId());
        statement.e(2, model.getTitle());
        statement.c(3, model.getStartTime() != null ? dateConverter.a(model.getStartTime()) : null);
        statement.c(4, model.getEndTime() != null ? dateConverter.a(model.getEndTime()) : null);
        statement.c(5, model.getDurationInMinutes());
        statement.e(6, model.getGenres());
        statement.e(7, model.getChannel());
        statement.e(8, model.getChannelId());
        statement.e(9, model.getDescription());
        statement.e(10, model.getYear());
        statement.e(11, model.getCountry());
        // Parameter 12 is the WHERE id and uses the model's current id.
        statement.e(12, model.getId());
    }

    @Override
    public final boolean exists(ProgramDbModel model, i_2 databaseWrapper) {
        return l_2.d().c(ProgramDbModel.class).u(getPrimaryConditionClause(model)).g(databaseWrapper);
    }

    @Override
    public final jf.i_2 getPrimaryConditionClause(ProgramDbModel model) {
        jf.i_2 clause = jf.i_2.v();
        clause.t(id.c(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(j_2 cursor, ProgramDbModel model) {
        model.setId(cursor.Q("id"));
        model.setTitle(cursor.Q("title"));
        // An index of -1 means the cursor lacks the column; that case and a SQL NULL both go
        // through the converter with null.
        int index_startTime = cursor.getColumnIndex("startTime");
        if (index_startTime != -1 && !cursor.isNull(index_startTime)) {
            model.setStartTime(dateConverter.c(cursor.getLong(index_startTime)));
        } else {
            model.setStartTime(dateConverter.c(null));
        }
        int index_endTime = cursor.getColumnIndex("endTime");
        if (index_endTime != -1 && !cursor.isNull(index_endTime)) {
            model.setEndTime(dateConverter.c(cursor.getLong(index_endTime)));
        } else {
            model.setEndTime(dateConverter.c(null));
        }
        // A missing or null duration reads back as null.
        model.setDurationInMinutes(cursor.o("durationInMinutes", null));
        model.setGenres(cursor.Q("genres"));
        model.setChannel(cursor.Q("channel"));
        model.setChannelId(cursor.Q("channelId"));
        model.setDescription(cursor.Q("description"));
        model.setYear(cursor.Q("year"));
        model.setCountry(cursor.Q("country"));
    }

    @Override
    public final ProgramDbModel newInstance() {
        return new ProgramDbModel();
    }

    /**
     * Returns the date converter held by the given table adapter.
     */
    public static f_2 getDateConverter(ProgramDbModel_Table adapter) {
        // Static accessor so the anonymous converter lookups on startTime and endTime can reach
        // the instance field.
        return adapter.dateConverter;
    }
}
