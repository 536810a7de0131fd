package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model;

import android.content.ContentValues;

import jf.l_2;

import kf.a_2;
import kf.b_2;

import of.d_2;

import qf.g_2;
import qf.i_2;
import qf.j_2;

public final class EpgChannelDbModel_Table extends d_2<EpgChannelDbModel> {
    public static final b_2<Integer> id;

    public static final b_2<Integer> pilotId;

    public static final b_2<String> title;

    public static final b_2<String> lang;

    public static final b_2<String> img;

    public static final b_2<String> icon;

    public static final b_2<Integer> position;

    public static final a_2[] ALL_COLUMN_PROPERTIES;

    static {
        id = new b_2<Integer>(EpgChannelDbModel.class, "id");
        pilotId = new b_2<Integer>(EpgChannelDbModel.class, "pilotId");
        title = new b_2<String>(EpgChannelDbModel.class, "title");
        lang = new b_2<String>(EpgChannelDbModel.class, "lang");
        img = new b_2<String>(EpgChannelDbModel.class, "img");
        icon = new b_2<String>(EpgChannelDbModel.class, "icon");
        position = new b_2<Integer>(EpgChannelDbModel.class, "position");
        ALL_COLUMN_PROPERTIES = new a_2[] {id, pilotId, title, lang, img, icon, position};
    }

    public EpgChannelDbModel_Table(af.b_2 database) {
        super(database);
    }

    @Override
    public final Class<EpgChannelDbModel> getModelClass() {
        return EpgChannelDbModel.class;
    }

    @Override
    public final jf.i_2 getPrimaryConditionClause(EpgChannelDbModel model) {
        jf.i_2 clause = jf.i_2.v();
        clause.t(EpgChannelDbModel_Table.id.c(model.getId()));
        return clause;
    }

    @Override
    public final b_2 getProperty(String columnName) {
        columnName = if_.b_2.q(columnName);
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
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`melsaLix`";
    }

    @Override
    public final void bindToInsertStatement(g_2 statement, EpgChannelDbModel model, int start) {
        statement.b(start + 1, model.getId());
        // pilotId and position are nullable Integers bound through the null-aware setter, unlike
        // id which is always bound as a number.
        statement.c(start + 2, model.getPilotId());
        statement.e(start + 3, model.getTitle());
        statement.e(start + 4, model.getLang());
        statement.e(start + 5, model.getImg());
        statement.e(start + 6, model.getIcon());
        statement.c(start + 7, model.getPosition());
    }

    @Override
    public final void bindToInsertValues(ContentValues values, EpgChannelDbModel model) {
        values.put("`id`", model.getId());
        values.put("`pilotId`", model.getPilotId());
        values.put("`title`", model.getTitle());
        values.put("`lang`", model.getLang());
        values.put("`img`", model.getImg());
        values.put("`icon`", model.getIcon());
        values.put("`position`", model.getPosition());
    }

    @Override
    public final void bindToUpdateStatement(g_2 statement, EpgChannelDbModel model) {
        statement.b(1, model.getId());
        statement.c(2, model.getPilotId());
        statement.e(3, model.getTitle());
        statement.e(4, model.getLang());
        statement.e(5, model.getImg());
        statement.e(6, model.getIcon());
        statement.c(7, model.getPosition());
        // Parameter 8 is the WHERE id; 1 to 7 must stay in the same order as the SET list of
        // getUpdateStatementQuery.
        statement.b(8, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(g_2 statement, EpgChannelDbModel model) {
        statement.b(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // Only id is keyed; the other columns have no constraints, so duplicate titles or
        // positions are allowed.
        return "CREATE TABLE IF NOT EXISTS `melsaLix`(`id` INTEGER, `pilotId` INTEGER, `title` TEXT, `lang` TEXT, `img` TEXT, `icon` TEXT, `position` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final boolean exists(EpgChannelDbModel model, i_2 databaseWrapper) {
        return l_2.d().c(EpgChannelDbModel.class).u(getPrimaryConditionClause(model)).g(databaseWrapper);
    }

    @Override
    public final EpgChannelDbModel newInstance() {
        return new EpgChannelDbModel();
    }

    @Override
    public final void loadFromCursor(j_2 cursor,
                                     EpgChannelDbModel model) {
        model.setId(cursor.m("id"));
        // A NULL pilotId or position reads back as null rather than zero, keeping the nullable
        // round trip.
        model.setPilotId(cursor.o("pilotId", null));
        // Text columns carry no default, so null strings are written as SQL NULL and read back as
        // null, unlike the channel category name.
        model.setTitle(cursor.Q("title"));
        model.setLang(cursor.Q("lang"));
        model.setImg(cursor.Q("img"));
        model.setIcon(cursor.Q("icon"));
        model.setPosition(cursor.o("position", null));
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `melsaLix`(`id`,`pilotId`,`title`,`lang`,`img`,`icon`,`position`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `melsaLix` SET `id`=?,`pilotId`=?,`title`=?,`lang`=?,`img`=?,`icon`=?,`position`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `melsaLix` WHERE `id`=?";
    }
}
