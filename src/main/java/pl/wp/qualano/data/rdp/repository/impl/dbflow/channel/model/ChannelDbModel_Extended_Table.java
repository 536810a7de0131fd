package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model;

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

/**
 * DBFlow adapter for {@link ChannelDbModel_Extended}, used to insert/update/delete/query objects in the DB.
 */
public final class ChannelDbModel_Extended_Table extends d_2<ChannelDbModel_Extended> {
  /**
   * Primary Key
   */
  public static final b_2<String> id = new b_2<>(ChannelDbModel_Extended.class, "id");

  public static final b_2<String> channel_id = new b_2<>(ChannelDbModel_Extended.class, "channel_id");

  /**
   * The property resolves its boolean converter through the registered table adapter, so it works
   * only after this adapter is registered with FlowManager.
   */
  public static final c_2<Integer, Boolean> isFavourite = new c_2<Integer, Boolean>(ChannelDbModel_Extended.class, "isFavourite", true,
      new c_2.a_2() {
        @Override
        public final h_2 getTypeConverter(Class<?> modelClass) {
          return getBooleanTypeConverter((ChannelDbModel_Extended_Table) FlowManager.h(modelClass));
        }
  });

  /**
   * The order must match the column order in the INSERT and UPDATE queries and the bind indexes.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,channel_id,isFavourite};

  private final bf.c_2 global_typeConverterBooleanConverter;

  public ChannelDbModel_Extended_Table(af.c_2 methodHolder,
      af.b_2 holder) {
    super(holder);
    // Boolean values are stored as INTEGER through this converter; it is resolved once, when the
    // adapter is built.
    global_typeConverterBooleanConverter = (bf.c_2) methodHolder.e(Boolean.class);
  }

  @Override
  public final Class<ChannelDbModel_Extended> getModelClass() {
    return ChannelDbModel_Extended.class;
  }

  @Override
  public final String getTableName() {
    return "`channels_extended`";
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChannelDbModel_Extended model) {
    values.put("`id`", model.getId());
    // Only the channel's id is stored; a null channel becomes SQL NULL instead of throwing.
    if (model.getChannel() != null) {
      values.put("`channel_id`", model.getChannel().getId());
    } else {
      values.putNull("`channel_id`");
    }

    // A null flag is written as NULL, not as false.
    values.put("`isFavourite`", model.isFavourite() != null ? global_typeConverterBooleanConverter.a(model.isFavourite()) : null);
  }

  @Override
  public final void bindToInsertStatement(g_2 statement,
      ChannelDbModel_Extended model, int start) {
    // Indexes are offset by start so this row can be bound inside a larger statement; positions 1
    // to 3 follow the INSERT column list.
    statement.e(start + 1, model.getId());
    if (model.getChannel() != null) {
      statement.e(start + 2, model.getChannel().getId());
    } else {
      statement.f(start + 2);
    }

    statement.c(start + 3, model.isFavourite() != null ? global_typeConverterBooleanConverter.a(model.isFavourite()) : null);
  }

  @Override
  public final void bindToUpdateStatement(g_2 statement,
      ChannelDbModel_Extended model) {
    statement.e(1, model.getId());
    if (model.getChannel() != null) {
      statement.e(2, model.getChannel().getId());
    } else {
      statement.f(2);
    }

    statement.c(3, model.isFavourite() != null ? global_typeConverterBooleanConverter.a(model.isFavourite()) : null);
    // Parameter 4 is the WHERE id, so an update that changes the id still finds the old row only
    // if the model's id is unchanged.
    statement.e(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(g_2 statement,
      ChannelDbModel_Extended model) {
    statement.e(1, model.getId());
  }

  @Override
  public final boolean exists(ChannelDbModel_Extended model, i_2 wrapper) {
    return l_2.d().c(ChannelDbModel_Extended.class).u(getPrimaryConditionClause(model)).g(wrapper);
  }

  @Override
  public final jf.i_2 getPrimaryConditionClause(ChannelDbModel_Extended model) {
    jf.i_2 clause = jf.i_2.v();
    clause.t(id.c(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The foreign key names ChannelDbModel's table, so that table must be registered; NO ACTION
    // means deleting a channel leaves these rows pointing at it.
    return "CREATE TABLE IF NOT EXISTS `channels_extended`(`id` TEXT, `channel_id` TEXT, `isFavourite` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`channel_id`) REFERENCES " + FlowManager.n(ChannelDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(j_2 cursor, ChannelDbModel_Extended model) {
    model.setId(cursor.Q("id"));
    int indexchannel_id = cursor.getColumnIndex("channel_id");
    if (indexchannel_id != -1 && !cursor.isNull(indexchannel_id)) {
      // This runs one extra query per row to load the referenced channel; a missing channel row
      // gives whatever the single-result query returns for no match.
      model.setChannel((ChannelDbModel) l_2.c().c(ChannelDbModel.class).u().s(ChannelDbModel_Table.id.c(cursor.getString(indexchannel_id))).r());
    } else {
      model.setChannel(null);
    }

    int index_isFavourite = cursor.getColumnIndex("isFavourite");
    // A missing column or a NULL value is handed to the converter as null instead of defaulting to
    // false.
    if (index_isFavourite != -1 && !cursor.isNull(index_isFavourite)) {
      model.setFavourite(global_typeConverterBooleanConverter.c(cursor.getInt(index_isFavourite)));
    } else {
      model.setFavourite(global_typeConverterBooleanConverter.c(null));
    }
  }

  @Override
  public final ChannelDbModel_Extended newInstance() {
    return new ChannelDbModel_Extended();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `channels_extended`(`id`,`channel_id`,`isFavourite`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `channels_extended` SET `id`=?,`channel_id`=?,`isFavourite`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `channels_extended` WHERE `id`=?";
  }

  @Override
  public final b_2 getProperty(String quoted) {
    // Names are normalised to the back-quoted form first, so callers may pass them with or without
    // quotes.
    quoted = if_.b_2.q(quoted);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`channel_id`": {
        return channel_id;
      }
      case "`isFavourite`": {
        return isFavourite;
      }
      default: {
        // Any name not in this table throws, including valid columns from other tables.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static bf.c_2 getBooleanTypeConverter(
      ChannelDbModel_Extended_Table adapter) {
    return adapter.global_typeConverterBooleanConverter;
  }
}
