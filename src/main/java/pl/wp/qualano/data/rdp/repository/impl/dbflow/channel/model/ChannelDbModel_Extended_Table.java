/*
 * Maps ChannelDbModel_Extended objects to the `channels_extended` table for DBFlow. Each row is
 * keyed by a text id, points at a channel through channel_id, and stores a favourite flag as an
 * integer. The flag goes through a BooleanConverter that the constructor takes from the database
 * holder, and every bind and load method reuses it. On write the channel is reduced to its id; on
 * read the whole channel is loaded again with a separate query against the channels table.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * DBFlow adapter for {@link ChannelDbModel_Extended}, used to insert/update/delete/query objects in the DB.
 */
public final class ChannelDbModel_Extended_Table extends ModelAdapter<ChannelDbModel_Extended> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<>(ChannelDbModel_Extended.class, "id");

  /**
   * Holds only the referenced channel's id, not a copy of the channel's other fields.
   */
  public static final Property<String> channel_id = new Property<>(ChannelDbModel_Extended.class, "channel_id");

  /**
   * A static field cannot reach the converter kept on the adapter instance, so the getter fetches
   * the registered adapter through FlowManager and reads the converter from it at use time.
   */
  public static final TypeConvertedProperty<Integer, Boolean> isFavourite = new TypeConvertedProperty<Integer, Boolean>(ChannelDbModel_Extended.class, "isFavourite", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public final TypeConverter getTypeConverter(Class<?> modelClass) {
          return getBooleanTypeConverter((ChannelDbModel_Extended_Table) FlowManager.getInstanceAdapter(modelClass));
        }
  });

  /**
   * Order id, channel_id, isFavourite matches the placeholder order in the insert and update
   * queries below.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,channel_id,isFavourite};

  private final BooleanConverter global_typeConverterBooleanConverter;

  public ChannelDbModel_Extended_Table(DatabaseHolder methodHolder,
      DatabaseDefinition holder) {
    super(holder);
    // Looked up once per adapter from the holder's registry for Boolean and cast to
    // BooleanConverter; isFavourite is converted through it in both directions.
    global_typeConverterBooleanConverter = (BooleanConverter) methodHolder.getTypeConverterForClass(Boolean.class);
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
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChannelDbModel_Extended model) {
    values.put("`id`", model.getId());
    // A null channel writes SQL NULL to channel_id; otherwise only the channel's id is stored.
    if (model.getChannel() != null) {
      values.put("`channel_id`", model.getChannel().getId());
    } else {
      values.putNull("`channel_id`");
    }

    // A null favourite stays null; otherwise the converter turns the Boolean into its integer
    // database value before it is stored.
    values.put("`isFavourite`", model.isFavourite() != null ? global_typeConverterBooleanConverter.getDBValue(model.isFavourite()) : null);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      ChannelDbModel_Extended model, int start) {
    // Positions are offset by start, so with start 0 the three values fill placeholders 1 to 3 of
    // the insert query.
    statement.bindStringOrNull(start + 1, model.getId());
    if (model.getChannel() != null) {
      statement.bindStringOrNull(start + 2, model.getChannel().getId());
    } else {
      statement.bindNull(start + 2);
    }

    statement.bindNumberOrNull(start + 3, model.isFavourite() != null ? global_typeConverterBooleanConverter.getDBValue(model.isFavourite()) : null);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      ChannelDbModel_Extended model) {
    statement.bindStringOrNull(1, model.getId());
    if (model.getChannel() != null) {
      statement.bindStringOrNull(2, model.getChannel().getId());
    } else {
      statement.bindNull(2);
    }

    statement.bindNumberOrNull(3, model.isFavourite() != null ? global_typeConverterBooleanConverter.getDBValue(model.isFavourite()) : null);
    // The fourth parameter is the WHERE id. It gets the same value as parameter 1, so the matched
    // row keeps its key.
    statement.bindStringOrNull(4, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      ChannelDbModel_Extended model) {
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final boolean exists(ChannelDbModel_Extended model, DatabaseWrapper wrapper) {
    // Runs a count restricted to the model's id and returns whether it yields data, that is,
    // whether such a row exists.
    return SQLite.selectCountOf().from(ChannelDbModel_Extended.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ChannelDbModel_Extended model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is resolved through FlowManager when the query is built. IF NOT
    // EXISTS makes the statement do nothing when the table is already present.
    return "CREATE TABLE IF NOT EXISTS `channels_extended`(`id` TEXT, `channel_id` TEXT, `isFavourite` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`channel_id`) REFERENCES " + FlowManager.getTableName(ChannelDbModel.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ChannelDbModel_Extended model) {
    model.setId(cursor.getStringOrDefault("id"));
    int indexchannel_id = cursor.getColumnIndex("channel_id");
    // A missing column (index -1) or a NULL value leaves the channel null. Otherwise a second
    // select loads the channel by that id, and querySingle gives null if no channel row matches.
    if (indexchannel_id != -1 && !cursor.isNull(indexchannel_id)) {
      model.setChannel(SQLite.select().from(ChannelDbModel.class).where().and(ChannelDbModel_Table.id.eq(cursor.getString(indexchannel_id))).querySingle());
    } else {
      model.setChannel(null);
    }

    int index_isFavourite = cursor.getColumnIndex("isFavourite");
    if (index_isFavourite != -1 && !cursor.isNull(index_isFavourite)) {
      model.setFavourite(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isFavourite)));
    } else {
      // A NULL column is still passed to the converter, so the model gets whatever the converter
      // returns for null rather than a fixed false.
      model.setFavourite(global_typeConverterBooleanConverter.getModelValue(null));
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
  public final Property getProperty(String quoted) {
    // Names are backtick-quoted first, so "id" and "`id`" both match; any other name throws
    // IllegalArgumentException.
    quoted = QueryBuilder.quoteIfNeeded(quoted);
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  public static BooleanConverter getBooleanTypeConverter(
      ChannelDbModel_Extended_Table adapter) {
    return adapter.global_typeConverterBooleanConverter;
  }
}
