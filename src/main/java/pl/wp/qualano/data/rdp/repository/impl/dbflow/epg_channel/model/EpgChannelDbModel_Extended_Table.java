package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model;

import android.content.ContentValues;

import bf.h_2;

import com.raizlabs.android.dbflow.config.FlowManager;

import jf.l_2;

import kf.a_2;
import kf.b_2;
import kf.c_2;

import of.d_2;

import qf.g_2;
import qf.i_2;
import qf.j_2;

public final class EpgChannelDbModel_Extended_Table extends d_2<EpgChannelDbModel_Extended> {
    public static final b_2<Integer> id;

    public static final b_2<Integer> epgChannelDbModel_id;

    public static final c_2<Integer, Boolean> isOwned;

    public static final a_2[] ALL_COLUMN_PROPERTIES;

    private final bf.c_2 booleanConverter;

    public EpgChannelDbModel_Extended_Table(af.c_2 holders,
                                            af.b_2 database) {
        super(database);
        // The Boolean converter must be registered in the holders before this adapter is built, or
        // the cast result is unusable for isOwned.
        booleanConverter = (bf.c_2) holders.e(Boolean.class);
    }

    static {
        id = new b_2<Integer>(EpgChannelDbModel_Extended.class, "id");
        epgChannelDbModel_id = new b_2<Integer>(EpgChannelDbModel_Extended.class, "epgChannelDbModel_id");
        // The converter lives on the adapter instance, so the property looks it up from the
        // registered adapter for the table at use time rather than holding it statically.
        isOwned = new c_2<Integer, Boolean>(EpgChannelDbModel_Extended.class, "isOwned", true, new c_2.a_2() {
            @Override
            public h_2 getTypeConverter(Class<?> table) {
                return getBooleanConverter((EpgChannelDbModel_Extended_Table) FlowManager.h(table));
            }
        });
        ALL_COLUMN_PROPERTIES = new a_2[] {id, epgChannelDbModel_id, isOwned};
    }

    @Override
    public final Class<EpgChannelDbModel_Extended> getModelClass() {
        return EpgChannelDbModel_Extended.class;
    }

    @Override
    public final jf.i_2 getPrimaryConditionClause(EpgChannelDbModel_Extended model) {
        jf.i_2 clause = jf.i_2.v();
        clause.t(EpgChannelDbModel_Extended_Table.id.c(model.getId()));
        return clause;
    }

    @Override
    public final b_2 getProperty(String columnName) {
        columnName = if_.b_2.q(columnName);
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
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getTableName() {
        return "`melsaLix_extended`";
    }

    @Override
    public final void bindToInsertStatement(g_2 statement, EpgChannelDbModel_Extended model,
                                            int start) {
        statement.b(start + 1, model.getId());
        if (model.getEpgChannelDbModel() != null) {
            statement.b(start + 2, model.getEpgChannelDbModel().getId());
        } else {
            // With no linked channel the foreign key column is bound as NULL rather than a zero
            // id.
            statement.f(start + 2);
        }
        // isOwned is stored as an integer through the Boolean converter; a null flag is bound as
        // SQL NULL, not false.
        statement.c(start + 3, model.isOwned() != null ? booleanConverter.a(model.isOwned()) : null);
    }

    @Override
    public final void bindToInsertValues(ContentValues values,
                                         EpgChannelDbModel_Extended model) {
        values.put("`id`", model.getId());
        if (model.getEpgChannelDbModel() != null) {
            values.put("`epgChannelDbModel_id`", model.getEpgChannelDbModel().getId());
        } else {
            values.putNull("`epgChannelDbModel_id`");
        }
        values.put("`isOwned`", (model.isOwned() != null) ? booleanConverter.a(model.isOwned()) : null);
    }

    @Override
    public final void bindToUpdateStatement(g_2 statement,
                                            EpgChannelDbModel_Extended model) {
        statement.b(1, model.getId());
        if (model.getEpgChannelDbModel() != null) {
            statement.b(2, model.getEpgChannelDbModel().getId());
        } else {
            statement.f(2);
        }
        statement.c(3, model.isOwned() != null ? booleanConverter.a(model.isOwned()) : null);
        // Parameter 4 is the WHERE id; parameters 1 to 3 follow the column order of the UPDATE
        // query, so changing that query means renumbering these.
        statement.b(4, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(g_2 statement,
                                            EpgChannelDbModel_Extended model) {
        statement.b(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name is resolved at run time from the EpgChannelDbModel
        // registration; NO ACTION means deleting a channel does not clear or remove extended rows
        // here.
        return "CREATE TABLE IF NOT EXISTS `melsaLix_extended`(`id` INTEGER, `epgChannelDbModel_id` INTEGER, `isOwned` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`epgChannelDbModel_id`) REFERENCES " + FlowManager.n(EpgChannelDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final boolean exists(EpgChannelDbModel_Extended model,
                                i_2 databaseWrapper) {
        return l_2.d().c(EpgChannelDbModel_Extended.class).u(getPrimaryConditionClause(model)).g(databaseWrapper);
    }

    public static bf.c_2 getBooleanConverter(
            EpgChannelDbModel_Extended_Table adapter) {
        return adapter.booleanConverter;
    }

    @Override
    public final EpgChannelDbModel_Extended newInstance() {
        return new EpgChannelDbModel_Extended();
    }

    @Override
    public final void loadFromCursor(j_2 cursor,
                                     EpgChannelDbModel_Extended model) {
        model.setId(cursor.m("id"));
        // A missing column index of -1 or a NULL value both leave the link null, so projections
        // without this column load safely.
        int index_epgChannelDbModel_id = cursor.getColumnIndex("epgChannelDbModel_id");
        if (index_epgChannelDbModel_id != -1 && !cursor.isNull(index_epgChannelDbModel_id)) {
            // The linked channel is loaded by a separate single-row query on its id, so each
            // extended row read costs one extra query, and the result is null if no melsaLix
            // row matches.
            model.setEpgChannelDbModel(l_2.c().c(EpgChannelDbModel.class).u().s(EpgChannelDbModel_Table.id.c(cursor.getInt(index_epgChannelDbModel_id))).r());
        } else {
            model.setEpgChannelDbModel(null);
        }
        int index_isOwned = cursor.getColumnIndex("isOwned");
        if (index_isOwned != -1 && !cursor.isNull(index_isOwned)) {
            model.setOwned(booleanConverter.c(cursor.getInt(index_isOwned)));
        } else {
            // A null stored flag is still passed through the converter, so its result for null
            // decides what isOwned becomes.
            model.setOwned(booleanConverter.c(null));
        }
    }

    @Override
    public final String getCompiledStatementQuery() {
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
