package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_categories.model;

import android.content.ContentValues;

import jf.l_2;

import kf.a_2;
import kf.b_2;

import of.d_2;

import qf.g_2;
import qf.i_2;
import qf.j_2;

public final class ChannelCategoryDbModel_Table extends d_2<ChannelCategoryDbModel> {
    public static final b_2<Integer> id;
    
    public static final b_2<String> name;
    
    public static final a_2[] ALL_COLUMN_PROPERTIES;
    
    static {
        id = new b_2<Integer>(ChannelCategoryDbModel.class, "id");
        name = new b_2<String>(ChannelCategoryDbModel.class, "name");
        ALL_COLUMN_PROPERTIES = new a_2[] {id, name};
    }
    
    public ChannelCategoryDbModel_Table(af.b_2 database) {
        super(database);
    }
    
    @Override
    public final Class<ChannelCategoryDbModel> getModelClass() {
        return ChannelCategoryDbModel.class;
    }
    
    @Override
    public final jf.i_2 getPrimaryConditionClause(ChannelCategoryDbModel model) {
        jf.i_2 clause = jf.i_2.v();
        clause.t(ChannelCategoryDbModel_Table.id.c(model.getId()));
        return clause;
    }
    
    @Override
    public final b_2 getProperty(String columnName) {
        // Column names are normalized before matching, so the cases only need the backquoted form.
        columnName = if_.b_2.q(columnName);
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
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }
    
    @Override
    public final String getTableName() {
        return "`channel_categories`";
    }
    
    @Override
    public final void bindToInsertStatement(g_2 statement, ChannelCategoryDbModel model, int start) {
        statement.b(start + 1, model.getId());
        if (model.getName() != null) {
            statement.a(start + 2, model.getName());
        } else {
            // A null name is stored as an empty string, so the column never gets SQL NULL from
            // this binding and a loaded model never sees null.
            statement.a(start + 2, "");
        }
    }
    
    @Override
    public final void bindToInsertValues(ContentValues values, ChannelCategoryDbModel model) {
        values.put("`id`", model.getId());
        // Same null-to-empty rule as the statement binding, so both insert paths write identical
        // rows.
        values.put("`name`", ((model.getName() != null) ? model.getName() : ""));
    }
    
    @Override
    public final void bindToUpdateStatement(g_2 statement, ChannelCategoryDbModel model) {
        statement.b(1, model.getId());
        if (model.getName() != null) {
            statement.a(2, model.getName());
        } else {
            statement.a(2, "");
        }
        // The fourth... third parameter is the WHERE key; because the id is also in SET, the row's
        // id is rewritten with the same value it is matched on.
        statement.b(3, model.getId());
    }
    
    @Override
    public final void bindToDeleteStatement(g_2 statement, ChannelCategoryDbModel model) {
        statement.b(1, model.getId());
    }
    
    @Override
    public final String getCreationQuery() {
        // id is the primary key; getPrimaryConditionClause, exists, update and delete all match on
        // it alone.
        return "CREATE TABLE IF NOT EXISTS `channel_categories`(`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))";
    }
    
    @Override
    public final boolean exists(ChannelCategoryDbModel model, i_2 databaseWrapper) {
        return l_2.d().c(ChannelCategoryDbModel.class).u(getPrimaryConditionClause(model)).g(databaseWrapper);
    }
    
    @Override
    public final ChannelCategoryDbModel newInstance() {
        return new ChannelCategoryDbModel();
    }
    
    @Override
    public final void loadFromCursor(j_2 cursor, ChannelCategoryDbModel model) {
        model.setId(cursor.m("id"));
        // The empty-string default mirrors the write side, so a NULL read from the column also
        // comes back as an empty name.
        model.setName(cursor.T("name", ""));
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
