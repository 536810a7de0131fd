/*
 * Maps link rows that pair an EpgChannelDbModel with an EpgTvProviderDbModel to the table
 * `epgTvProviders_melsaLix`. A row stores only the two referenced ids, which together form the
 * primary key and are foreign keys to the tables FlowManager names for those model classes. The
 * bind methods write each side's id, or NULL when that side is absent, and every delete, update
 * and exists check matches on both ids. loadFromCursor turns each stored id back into a full model
 * by running a separate select on the referenced table.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_tv_provider.model;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel;
import pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_channel.model.EpgChannelDbModel_Table;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class EpgTvProviderDbModel_EpgChannelDbModel_Table extends ModelAdapter<EpgTvProviderDbModel_EpgChannelDbModel> {
  public static final Property<Integer> epgChannelDbModel_id = new Property<Integer>(EpgTvProviderDbModel_EpgChannelDbModel.class, "epgChannelDbModel_id");

  public static final Property<Integer> epgTvProviderDbModel_id = new Property<Integer>(EpgTvProviderDbModel_EpgChannelDbModel.class, "epgTvProviderDbModel_id");

  /**
   * Order matches the column lists of the creation, insert and update queries, where the channel
   * id comes first and the provider id second.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{epgChannelDbModel_id,epgTvProviderDbModel_id};

  public EpgTvProviderDbModel_EpgChannelDbModel_Table(DatabaseDefinition databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public Class<EpgTvProviderDbModel_EpgChannelDbModel> getModelClass() {
    return EpgTvProviderDbModel_EpgChannelDbModel.class;
  }

  @Override
  public Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so quoted and unquoted names both match; any
    // other name throws.
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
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
    // This name is repeated literally in every SQL string below, so a rename has to touch all of
    // them.
    return "`epgTvProviders_melsaLix`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, EpgTvProviderDbModel_EpgChannelDbModel model) {
    // Only the referenced model's id is stored; an absent side is written as SQL NULL, not as
    // zero.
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
  public void bindToInsertStatement(DatabaseStatement statement, EpgTvProviderDbModel_EpgChannelDbModel model, int start) {
    // Indexes are shifted by start so these two values can follow arguments the caller has already
    // bound; with start 0 they fill the two ? marks of getCompiledStatementQuery.
    if (model.getEpgChannelDbModel() != null) {
      statement.bindLong(1 + start, model.getEpgChannelDbModel().getId());
    } else {
      statement.bindNull(1 + start);
    }
    if (model.getEpgTvProviderDbModel() != null) {
      statement.bindLong(2 + start, model.getEpgTvProviderDbModel().getId());
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, EpgTvProviderDbModel_EpgChannelDbModel model) {
    // Indexes 1 and 2 fill the SET list and 3 and 4 fill the WHERE clause with the same pair; for
    // channel id 5 and provider id 2 the bound values are 5, 2, 5, 2, so the row is matched by the
    // model's current references.
    if (model.getEpgChannelDbModel() != null) {
      statement.bindLong(1, model.getEpgChannelDbModel().getId());
    } else {
      statement.bindNull(1);
    }
    if (model.getEpgTvProviderDbModel() != null) {
      statement.bindLong(2, model.getEpgTvProviderDbModel().getId());
    } else {
      statement.bindNull(2);
    }
    if (model.getEpgChannelDbModel() != null) {
      statement.bindLong(3, model.getEpgChannelDbModel().getId());
    } else {
      statement.bindNull(3);
    }
    if (model.getEpgTvProviderDbModel() != null) {
      statement.bindLong(4, model.getEpgTvProviderDbModel().getId());
    } else {
      statement.bindNull(4);
    }
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, EpgTvProviderDbModel_EpgChannelDbModel model) {
    // Both ids must match, since neither column alone identifies a row.
    if (model.getEpgChannelDbModel() != null) {
      statement.bindLong(1, model.getEpgChannelDbModel().getId());
    } else {
      statement.bindNull(1);
    }
    if (model.getEpgTvProviderDbModel() != null) {
      statement.bindLong(2, model.getEpgTvProviderDbModel().getId());
    } else {
      statement.bindNull(2);
    }
  }

  @Override
  public boolean exists(EpgTvProviderDbModel_EpgChannelDbModel model, DatabaseWrapper wrapper) {
    // Uses getPrimaryConditionClause, so a row counts as existing only when both its channel id
    // and provider id match the model's.
    return SQLite.selectCountOf().from(EpgTvProviderDbModel_EpgChannelDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(EpgTvProviderDbModel_EpgChannelDbModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // A null side becomes an IS-NULL style condition via is(null), so rows with that column unset
    // can still be matched.
    if (model.getEpgChannelDbModel() != null) {
      clause.and(epgChannelDbModel_id.eq(model.getEpgChannelDbModel().getId()));
    } else {
      clause.and(epgChannelDbModel_id.is(null));
    }
    if (model.getEpgTvProviderDbModel() != null) {
      clause.and(epgTvProviderDbModel_id.eq(model.getEpgTvProviderDbModel().getId()));
    } else {
      clause.and(epgTvProviderDbModel_id.is(null));
    }
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // FlowManager.getTableName reads both referenced table names when the query is built, so both
    // model classes must already be known to DBFlow; no cascade is declared, so changing a channel
    // or provider id does not rewrite these rows.
    return "CREATE TABLE IF NOT EXISTS `epgTvProviders_melsaLix`(`epgChannelDbModel_id` INTEGER, `epgTvProviderDbModel_id` INTEGER, PRIMARY KEY(`epgChannelDbModel_id`, `epgTvProviderDbModel_id`), FOREIGN KEY(`epgChannelDbModel_id`) REFERENCES "
       + FlowManager.getTableName(EpgChannelDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`epgTvProviderDbModel_id`) REFERENCES "
       + FlowManager.getTableName(EpgTvProviderDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `epgTvProviders_melsaLix`(`epgChannelDbModel_id`,`epgTvProviderDbModel_id`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Both key columns are set and also matched, giving four bind arguments.
    return "UPDATE `epgTvProviders_melsaLix` SET `epgChannelDbModel_id`=?,`epgTvProviderDbModel_id`=? WHERE `epgChannelDbModel_id`=? AND `epgTvProviderDbModel_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // A delete removes only the row with exactly this channel and provider pair.
    return "DELETE FROM `epgTvProviders_melsaLix` WHERE `epgChannelDbModel_id`=? AND `epgTvProviderDbModel_id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EpgTvProviderDbModel_EpgChannelDbModel model) {
    // getColumnIndex gives -1 when the cursor's projection lacks the column; in that case, or when
    // the value is NULL, the side is set to null and no query runs.
    int index_EpgChannelDbModel = cursor.getColumnIndex("epgChannelDbModel_id");
    if(index_EpgChannelDbModel != -1 && !cursor.isNull(index_EpgChannelDbModel)) {
      // Every non-null id runs its own select on the channel table, so loading N link rows can run
      // up to 2N extra queries; querySingle gives null when no row has that id.
      model.setEpgChannelDbModel(SQLite.select().from(EpgChannelDbModel.class).where().and(EpgChannelDbModel_Table.id.eq(cursor.getInt(index_EpgChannelDbModel))).querySingle());
    } else {
      model.setEpgChannelDbModel(null);
    }
    int index_EpgTvProviderDbModel = cursor.getColumnIndex("epgTvProviderDbModel_id");
    if(index_EpgTvProviderDbModel != -1 && !cursor.isNull(index_EpgTvProviderDbModel)) {
      // Same lookup for the provider side, keyed on EpgTvProviderDbModel_Table.id.
      model.setEpgTvProviderDbModel(SQLite.select().from(EpgTvProviderDbModel.class).where().and(EpgTvProviderDbModel_Table.id.eq(cursor.getInt(index_EpgTvProviderDbModel))).querySingle());
    } else {
      model.setEpgTvProviderDbModel(null);
    }
  }

  @Override
  public final EpgTvProviderDbModel_EpgChannelDbModel newInstance() {
    // Empty link model that loadFromCursor fills with both referenced models.
    return new EpgTvProviderDbModel_EpgChannelDbModel();
  }
}
