package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel.model;

import android.content.ContentValues;

import jf.l_2;

import kf.a_2;
import kf.b_2;

import of.d_2;

import qf.g_2;
import qf.i_2;
import qf.j_2;

/**
 * DBFlow adapter for {@link ChannelDbModel}, used to insert/update/delete/query objects in the DB.
 */
public final class ChannelDbModel_Table extends d_2<ChannelDbModel> {
  /**
   * Primary Key
   */
  public static final b_2<String> id = new b_2<>(ChannelDbModel.class, "id");

  public static final b_2<String> name = new b_2<>(ChannelDbModel.class, "name");

  public static final b_2<String> thumbnail = new b_2<>(ChannelDbModel.class, "thumbnail");

  public static final b_2<String> thumbnailWithBackground = new b_2<>(ChannelDbModel.class, "thumbnailWithBackground");

  public static final b_2<String> slug = new b_2<>(ChannelDbModel.class, "slug");

  public static final b_2<String> accessStatus = new b_2<>(ChannelDbModel.class, "accessStatus");

  public static final b_2<Long> guestTimeout = new b_2<>(ChannelDbModel.class, "guestTimeout");

  public static final b_2<Integer> categoryId = new b_2<>(ChannelDbModel.class, "categoryId");

  public static final b_2<Integer> position = new b_2<>(ChannelDbModel.class, "position");

  public static final b_2<Integer> adLiteDuration = new b_2<>(ChannelDbModel.class, "adLiteDuration");

  public static final b_2<String> chatRoom = new b_2<>(ChannelDbModel.class, "chatRoom");

  public static final b_2<String> daiProvider = new b_2<>(ChannelDbModel.class, "daiProvider");

  /**
   * The order must match the 12 INSERT placeholders and the bind positions 1 to 12.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,name,thumbnail,thumbnailWithBackground,slug,accessStatus,guestTimeout,categoryId,position,adLiteDuration,chatRoom,daiProvider};

  public ChannelDbModel_Table(af.b_2 holder) {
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
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, ChannelDbModel model) {
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`thumbnail`", model.getThumbnail());
    values.put("`thumbnailWithBackground`", model.getThumbnailWithBackground());
    values.put("`slug`", model.getSlug());
    values.put("`accessStatus`", model.getAccessStatus());
    // Numeric fields are passed as boxed values, so nulls are stored as NULL, not zero.
    values.put("`guestTimeout`", model.getGuestTimeout());
    values.put("`categoryId`", model.getCategoryId());
    values.put("`position`", model.getPosition());
    values.put("`adLiteDuration`", model.getAdLiteDuration());
    values.put("`chatRoom`", model.getChatRoom());
    values.put("`daiProvider`", model.getDaiProvider());
  }

  @Override
  public final void bindToInsertStatement(g_2 statement, ChannelDbModel model,
      int start) {
    // Positions follow the INSERT column list: text columns use e and numeric columns use c; for
    // example, guestTimeout goes in slot start + 7.
    statement.e(start + 1, model.getId());
    statement.e(start + 2, model.getName());
    statement.e(start + 3, model.getThumbnail());
    statement.e(start + 4, model.getThumbnailWithBackground());
    statement.e(start + 5, model.getSlug());
    statement.e(start + 6, model.getAccessStatus());
    statement.c(start + 7, model.getGuestTimeout());
    statement.c(start + 8, model.getCategoryId());
    statement.c(start + 9, model.getPosition());
    statement.c(start + 10, model.getAdLiteDuration());
    statement.e(start + 11, model.getChatRoom());
    statement.e(start + 12, model.getDaiProvider());
  }

  @Override
  public final void bindToUpdateStatement(g_2 statement, ChannelDbModel model) {
    statement.e(1, model.getId());
    statement.e(2, model.getName());
    statement.e(3, model.getThumbnail());
    statement.e(4, model.getThumbnailWithBackground());
    statement.e(5, model.getSlug());
    statement.e(6, model.getAccessStatus());
    statement.c(7, model.getGuestTimeout());
    statement.c(8, model.getCategoryId());
    statement.c(9, model.getPosition());
    statement.c(10, model.getAdLiteDuration());
    statement.e(11, model.getChatRoom());
    statement.e(12, model.getDaiProvider());
    // Slot 13 is the WHERE id, after the 12 SET values.
    statement.e(13, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(g_2 statement, ChannelDbModel model) {
    statement.e(1, model.getId());
  }

  @Override
  public final boolean exists(ChannelDbModel model, i_2 wrapper) {
    return l_2.d().c(ChannelDbModel.class).u(getPrimaryConditionClause(model)).g(wrapper);
  }

  @Override
  public final jf.i_2 getPrimaryConditionClause(ChannelDbModel model) {
    jf.i_2 clause = jf.i_2.v();
    clause.t(id.c(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // Only id is the key; no column is NOT NULL, so every field may come back null.
    return "CREATE TABLE IF NOT EXISTS `channels`(`id` TEXT, `name` TEXT, `thumbnail` TEXT, `thumbnailWithBackground` TEXT, `slug` TEXT, `accessStatus` TEXT, `guestTimeout` INTEGER, `categoryId` INTEGER, `position` INTEGER, `adLiteDuration` INTEGER, `chatRoom` TEXT, `daiProvider` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(j_2 cursor, ChannelDbModel model) {
    // Text columns are read by name; they are expected to give null when absent.
    model.setId(cursor.Q("id"));
    model.setName(cursor.Q("name"));
    model.setThumbnail(cursor.Q("thumbnail"));
    model.setThumbnailWithBackground(cursor.Q("thumbnailWithBackground"));
    model.setSlug(cursor.Q("slug"));
    model.setAccessStatus(cursor.Q("accessStatus"));
    // A null default means a missing or NULL column loads as null, not 0.
    model.setGuestTimeout(cursor.x("guestTimeout", null));
    model.setCategoryId(cursor.o("categoryId", null));
    model.setPosition(cursor.o("position", null));
    model.setAdLiteDuration(cursor.o("adLiteDuration", null));
    model.setChatRoom(cursor.Q("chatRoom"));
    model.setDaiProvider(cursor.Q("daiProvider"));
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
    // SET rewrites every column, including id, so all fields must be filled before an update or
    // they are overwritten with NULL.
    return "UPDATE `channels` SET `id`=?,`name`=?,`thumbnail`=?,`thumbnailWithBackground`=?,`slug`=?,`accessStatus`=?,`guestTimeout`=?,`categoryId`=?,`position`=?,`adLiteDuration`=?,`chatRoom`=?,`daiProvider`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `channels` WHERE `id`=?";
  }

  @Override
  public final b_2 getProperty(String quoted) {
    // Names are normalised to the back-quoted form before matching.
    quoted = if_.b_2.q(quoted);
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
        // Any unknown name throws, so a new column must be added to this switch as well.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
