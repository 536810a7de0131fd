/*
 * Maps ChannelDbModel objects to the `channels` table for DBFlow, with one Property per column and
 * a text id as the primary key. The twelve columns appear in the same order in
 * ALL_COLUMN_PROPERTIES, in the create, insert and update SQL, and in the bind and load methods,
 * so statement placeholders line up with bind positions. Writes either fill ContentValues or bind
 * a prepared statement. Reads copy each cursor column into a model made by newInstance, and
 * getProperty maps column names back to these Property objects.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * DBFlow adapter for {@link ChannelDbModel}, used to insert/update/delete/query objects in the DB.
 */
public final class ChannelDbModel_Table extends ModelAdapter<ChannelDbModel> {
  /**
   * Primary Key
   */
  public static final Property<String> id = new Property<>(ChannelDbModel.class, "id");

  public static final Property<String> name = new Property<>(ChannelDbModel.class, "name");

  public static final Property<String> thumbnail = new Property<>(ChannelDbModel.class, "thumbnail");

  public static final Property<String> thumbnailWithBackground = new Property<>(ChannelDbModel.class, "thumbnailWithBackground");

  public static final Property<String> slug = new Property<>(ChannelDbModel.class, "slug");

  public static final Property<String> accessStatus = new Property<>(ChannelDbModel.class, "accessStatus");

  /**
   * This is the only Long column; categoryId, position and adLiteDuration are Integer, and all
   * four are stored as INTEGER.
   */
  public static final Property<Long> guestTimeout = new Property<>(ChannelDbModel.class, "guestTimeout");

  public static final Property<Integer> categoryId = new Property<>(ChannelDbModel.class, "categoryId");

  public static final Property<Integer> position = new Property<>(ChannelDbModel.class, "position");

  public static final Property<Integer> adLiteDuration = new Property<>(ChannelDbModel.class, "adLiteDuration");

  public static final Property<String> chatRoom = new Property<>(ChannelDbModel.class, "chatRoom");

  public static final Property<String> daiProvider = new Property<>(ChannelDbModel.class, "daiProvider");

  /**
   * This order is the column order in every query string below. Adding a column means changing
   * this array, the SQL strings, the bind offsets, loadFromCursor and getProperty together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,thumbnail,thumbnailWithBackground,slug,accessStatus,guestTimeout,categoryId,position,adLiteDuration,chatRoom,daiProvider};

  public ChannelDbModel_Table(DatabaseDefinition holder) {
    super(holder);
  }

  @Override
  public final Class<ChannelDbModel> getModelClass() {
    return ChannelDbModel.class;
  }

  @Override
  public final String getTableName() {
    return "`channels`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChannelDbModel model) {
    // Keys are backtick-quoted column names. A null getter value is put as null, so that column is
    // written as SQL NULL.
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`thumbnail`", model.getThumbnail());
    values.put("`thumbnailWithBackground`", model.getThumbnailWithBackground());
    values.put("`slug`", model.getSlug());
    values.put("`accessStatus`", model.getAccessStatus());
    values.put("`guestTimeout`", model.getGuestTimeout());
    values.put("`categoryId`", model.getCategoryId());
    values.put("`position`", model.getPosition());
    values.put("`adLiteDuration`", model.getAdLiteDuration());
    values.put("`chatRoom`", model.getChatRoom());
    values.put("`daiProvider`", model.getDaiProvider());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ChannelDbModel model,
      int start) {
    // Placeholders are start plus 1 through 12. With start 0, id fills the first ? of the insert
    // query and daiProvider fills the twelfth.
    statement.bindStringOrNull(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindStringOrNull(start + 3, model.getThumbnail());
    statement.bindStringOrNull(start + 4, model.getThumbnailWithBackground());
    statement.bindStringOrNull(start + 5, model.getSlug());
    statement.bindStringOrNull(start + 6, model.getAccessStatus());
    // Numeric columns use bindNumberOrNull, so a null boxed value is bound as NULL instead of
    // being unboxed.
    statement.bindNumberOrNull(start + 7, model.getGuestTimeout());
    statement.bindNumberOrNull(start + 8, model.getCategoryId());
    statement.bindNumberOrNull(start + 9, model.getPosition());
    statement.bindNumberOrNull(start + 10, model.getAdLiteDuration());
    statement.bindStringOrNull(start + 11, model.getChatRoom());
    statement.bindStringOrNull(start + 12, model.getDaiProvider());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ChannelDbModel model) {
    // Parameters 1 to 12 fill the SET list in column order, including id itself.
    statement.bindStringOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindStringOrNull(3, model.getThumbnail());
    statement.bindStringOrNull(4, model.getThumbnailWithBackground());
    statement.bindStringOrNull(5, model.getSlug());
    statement.bindStringOrNull(6, model.getAccessStatus());
    statement.bindNumberOrNull(7, model.getGuestTimeout());
    statement.bindNumberOrNull(8, model.getCategoryId());
    statement.bindNumberOrNull(9, model.getPosition());
    statement.bindNumberOrNull(10, model.getAdLiteDuration());
    statement.bindStringOrNull(11, model.getChatRoom());
    statement.bindStringOrNull(12, model.getDaiProvider());
    // Parameter 13 is the WHERE id and gets the same value as parameter 1, so the matched row
    // keeps its key.
    statement.bindStringOrNull(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ChannelDbModel model) {
    // Binds the single placeholder of the delete query, so the row with this model's id is
    // removed.
    statement.bindStringOrNull(1, model.getId());
  }

  @Override
  public final boolean exists(ChannelDbModel model, DatabaseWrapper wrapper) {
    // Runs a count restricted by the primary key clause and returns whether it yields data, that
    // is, whether a row with the model's id exists.
    return SQLite.selectCountOf().from(ChannelDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ChannelDbModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The clause holds only the id equality, so two models with the same id count as the same row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // With IF NOT EXISTS, this statement does nothing when the table is already present, so
    // editing a column here does not change an existing table.
    return "CREATE TABLE IF NOT EXISTS `channels`(`id` TEXT, `name` TEXT, `thumbnail` TEXT, `thumbnailWithBackground` TEXT, `slug` TEXT, `accessStatus` TEXT, `guestTimeout` INTEGER, `categoryId` INTEGER, `position` INTEGER, `adLiteDuration` INTEGER, `chatRoom` TEXT, `daiProvider` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ChannelDbModel model) {
    // Text columns are read with getStringOrDefault, so a missing or NULL column leaves the field
    // null.
    model.setId(cursor.getStringOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setThumbnail(cursor.getStringOrDefault("thumbnail"));
    model.setThumbnailWithBackground(cursor.getStringOrDefault("thumbnailWithBackground"));
    model.setSlug(cursor.getStringOrDefault("slug"));
    model.setAccessStatus(cursor.getStringOrDefault("accessStatus"));
    // Numeric reads pass null as the default, so a missing or NULL column gives a null boxed value
    // rather than 0.
    model.setGuestTimeout(cursor.getLongOrDefault("guestTimeout", null));
    model.setCategoryId(cursor.getIntOrDefault("categoryId", null));
    model.setPosition(cursor.getIntOrDefault("position", null));
    model.setAdLiteDuration(cursor.getIntOrDefault("adLiteDuration", null));
    model.setChatRoom(cursor.getStringOrDefault("chatRoom"));
    model.setDaiProvider(cursor.getStringOrDefault("daiProvider"));
  }

  @Override
  public final ChannelDbModel newInstance() {
    return new ChannelDbModel();
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `channels`(`id`,`name`,`thumbnail`,`thumbnailWithBackground`,`slug`,`accessStatus`,`guestTimeout`,`categoryId`,`position`,`adLiteDuration`,`chatRoom`,`daiProvider`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `channels` SET `id`=?,`name`=?,`thumbnail`=?,`thumbnailWithBackground`=?,`slug`=?,`accessStatus`=?,`guestTimeout`=?,`categoryId`=?,`position`=?,`adLiteDuration`=?,`chatRoom`=?,`daiProvider`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `channels` WHERE `id`=?";
  }

  @Override
  public final Property getProperty(String quoted) {
    // Input is backtick-quoted first, so "name" and "`name`" both match. After that, matching is
    // exact and case-sensitive.
    quoted = QueryBuilder.quoteIfNeeded(quoted);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`thumbnail`": {
        return thumbnail;
      }
      case "`thumbnailWithBackground`": {
        return thumbnailWithBackground;
      }
      case "`slug`": {
        return slug;
      }
      case "`accessStatus`": {
        return accessStatus;
      }
      case "`guestTimeout`": {
        return guestTimeout;
      }
      case "`categoryId`": {
        return categoryId;
      }
      case "`position`": {
        return position;
      }
      case "`adLiteDuration`": {
        return adLiteDuration;
      }
      case "`chatRoom`": {
        return chatRoom;
      }
      case "`daiProvider`": {
        return daiProvider;
      }
      default: {
        // Any other name, including a column of a different table, ends here with
        // IllegalArgumentException.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
