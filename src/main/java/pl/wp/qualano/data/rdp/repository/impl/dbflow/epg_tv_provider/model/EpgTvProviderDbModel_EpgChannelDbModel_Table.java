package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;

import jf.l_2;

import kf.a_2;
import kf.b_2;

import of.d_2;

import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table;

import qf.g_2;
import qf.i_2;
import qf.j_2;

/**
 * Join table linking channels to TV providers; each row is one pair, and the pair of ids is the
 * primary key.
 */
public final class EpgTvProviderDbModel_EpgChannelDbModel_Table extends d_2<EpgTvProviderDbModel_EpgChannelDbModel> {
  public static final b_2<Integer> epgChannelDbModel_id = new b_2<Integer>(EpgTvProviderDbModel_EpgChannelDbModel.class, "epgChannelDbModel_id");

  public static final b_2<Integer> epgTvProviderDbModel_id = new b_2<Integer>(EpgTvProviderDbModel_EpgChannelDbModel.class, "epgTvProviderDbModel_id");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{epgChannelDbModel_id,epgTvProviderDbModel_id};

  public EpgTvProviderDbModel_EpgChannelDbModel_Table(af.b_2 databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public Class<EpgTvProviderDbModel_EpgChannelDbModel> getModelClass() {
    return EpgTvProviderDbModel_EpgChannelDbModel.class;
  }

  @Override
  public b_2 getProperty(String columnName) {
    String quoted = if_.b_2.q(columnName);
    switch (quoted) {
      case "`epgChannelDbModel_id`": {
        return epgChannelDbModel_id;
      }
      case "`epgTvProviderDbModel_id`": {
        return epgTvProviderDbModel_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`epgTvProviders_melsaLix`";
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, EpgTvProviderDbModel_EpgChannelDbModel model) {
    // A missing related model is stored as NULL, unlike the empty-string fallback used for text
    // columns.
    if (model.getEpgChannelDbModel() != null) {
      values.put("`epgChannelDbModel_id`", model.getEpgChannelDbModel().getId());
    } else {
      values.putNull("`epgChannelDbModel_id`"); 
    }
    if (model.getEpgTvProviderDbModel() != null) {
      values.put("`epgTvProviderDbModel_id`", model.getEpgTvProviderDbModel().getId());
    } else {
      values.putNull("`epgTvProviderDbModel_id`"); 
    }
  }

  @Override
  public void bindToInsertStatement(g_2 statement, EpgTvProviderDbModel_EpgChannelDbModel model, int start) {
    if (model.getEpgChannelDbModel() != null) {
      statement.b(1 + start, model.getEpgChannelDbModel().getId());
    } else {
      statement.f(1 + start);
    }
    if (model.getEpgTvProviderDbModel() != null) {
      statement.b(2 + start, model.getEpgTvProviderDbModel().getId());
    } else {
      statement.f(2 + start);
    }
  }

  @Override
  public void bindToUpdateStatement(g_2 statement, EpgTvProviderDbModel_EpgChannelDbModel model) {
    if (model.getEpgChannelDbModel() != null) {
      statement.b(1, model.getEpgChannelDbModel().getId());
    } else {
      statement.f(1);
    }
    if (model.getEpgTvProviderDbModel() != null) {
      statement.b(2, model.getEpgTvProviderDbModel().getId());
    } else {
      statement.f(2);
    }
    // Slots 3 and 4 fill the WHERE clause from the same current ids as the SET, so the update
    // rewrites the row in place.
    if (model.getEpgChannelDbModel() != null) {
      statement.b(3, model.getEpgChannelDbModel().getId());
    } else {
      statement.f(3);
    }
    if (model.getEpgTvProviderDbModel() != null) {
      statement.b(4, model.getEpgTvProviderDbModel().getId());
    } else {
      statement.f(4);
    }
  }

  @Override
  public void bindToDeleteStatement(g_2 statement, EpgTvProviderDbModel_EpgChannelDbModel model) {
    if (model.getEpgChannelDbModel() != null) {
      statement.b(1, model.getEpgChannelDbModel().getId());
    } else {
      statement.f(1);
    }
    if (model.getEpgTvProviderDbModel() != null) {
      statement.b(2, model.getEpgTvProviderDbModel().getId());
    } else {
      statement.f(2);
    }
  }

  @Override
  public boolean exists(EpgTvProviderDbModel_EpgChannelDbModel model, i_2 wrapper) {
    return l_2.d().c(EpgTvProviderDbModel_EpgChannelDbModel.class).u(getPrimaryConditionClause(model)).g(wrapper);
  }

  @Override
  public jf.i_2 getPrimaryConditionClause(EpgTvProviderDbModel_EpgChannelDbModel model) {
    jf.i_2 clause = jf.i_2.v();
    // A null side becomes an IS-NULL style condition via d(null), so rows with that column unset
    // can still be matched.
    if (model.getEpgChannelDbModel() != null) {
      clause.t(epgChannelDbModel_id.c(model.getEpgChannelDbModel().getId()));
    } else {
      clause.t(epgChannelDbModel_id.d(null));
    }
    if (model.getEpgTvProviderDbModel() != null) {
      clause.t(epgTvProviderDbModel_id.c(model.getEpgTvProviderDbModel().getId()));
    } else {
      clause.t(epgTvProviderDbModel_id.d(null));
    }
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Referenced table names come from FlowManager at runtime, so renaming those tables needs no
    // change here; NO ACTION leaves links in place when a channel or provider is deleted or
    // changed.
    return "CREATE TABLE IF NOT EXISTS `epgTvProviders_melsaLix`(`epgChannelDbModel_id` INTEGER, `epgTvProviderDbModel_id` INTEGER, PRIMARY KEY(`epgChannelDbModel_id`, `epgTvProviderDbModel_id`), FOREIGN KEY(`epgChannelDbModel_id`) REFERENCES "
       + FlowManager.n(EpgChannelDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`epgTvProviderDbModel_id`) REFERENCES "
       + FlowManager.n(EpgTvProviderDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `epgTvProviders_melsaLix`(`epgChannelDbModel_id`,`epgTvProviderDbModel_id`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `epgTvProviders_melsaLix` SET `epgChannelDbModel_id`=?,`epgTvProviderDbModel_id`=? WHERE `epgChannelDbModel_id`=? AND `epgTvProviderDbModel_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `epgTvProviders_melsaLix` WHERE `epgChannelDbModel_id`=? AND `epgTvProviderDbModel_id`=?";
  }

  @Override
  public final void loadFromCursor(j_2 cursor, EpgTvProviderDbModel_EpgChannelDbModel model) {
    int index_EpgChannelDbModel = cursor.getColumnIndex("epgChannelDbModel_id");
    // Column may be absent from a projection (-1) or NULL; both leave the relation null instead of
    // querying.
    if(index_EpgChannelDbModel != -1 && !cursor.isNull(index_EpgChannelDbModel)) {
      // Each link triggers a separate query by id; a missing channel row leaves the relation as
      // whatever that lookup returns, typically null.
      model.setEpgChannelDbModel((EpgChannelDbModel) l_2.c().c(EpgChannelDbModel.class).u().s(EpgChannelDbModel_Table.id.c(cursor.getInt(index_EpgChannelDbModel))).r());
    } else {
      model.setEpgChannelDbModel(null);
    }
    int index_EpgTvProviderDbModel = cursor.getColumnIndex("epgTvProviderDbModel_id");
    if(index_EpgTvProviderDbModel != -1 && !cursor.isNull(index_EpgTvProviderDbModel)) {
      model.setEpgTvProviderDbModel((EpgTvProviderDbModel) l_2.c().c(EpgTvProviderDbModel.class).u().s(EpgTvProviderDbModel_Table.id.c(cursor.getInt(index_EpgTvProviderDbModel))).r());
    } else {
      model.setEpgTvProviderDbModel(null);
    }
  }

  @Override
  public final EpgTvProviderDbModel_EpgChannelDbModel newInstance() {
    return new EpgTvProviderDbModel_EpgChannelDbModel();
  }
}
