package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model;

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
 * Column bindings, queries and the cursor loader in this class all share one fixed column order.
 * Adding or moving a column means changing every one of them together.
 */
public final class UserDbModel_Table extends d_2<UserDbModel> {

  public static final b_2<Integer> id = new b_2<>(UserDbModel.class, "id");

  public static final b_2<String> login = new b_2<>(UserDbModel.class, "login");

  public static final b_2<String> token = new b_2<>(UserDbModel.class, "token");

  public static final b_2<String> type = new b_2<>(UserDbModel.class, "type");

  public static final b_2<Boolean> agreement = new b_2<>(UserDbModel.class, "agreement");

  public static final b_2<Boolean> marketing = new b_2<>(UserDbModel.class, "marketing");

  public static final b_2<Boolean> hasToAgreeGDPR = new b_2<>(UserDbModel.class, "hasToAgreeGDPR");

  public static final b_2<Long> agreementsUpdateTimeInMillis = new b_2<>(UserDbModel.class, "agreementsUpdateTimeInMillis");

  public static final b_2<Boolean> canTryAndBuy = new b_2<>(UserDbModel.class, "canTryAndBuy");

  public static final b_2<Integer> advertTime = new b_2<>(UserDbModel.class, "advertTime");

  /**
   * Unlike the plain boolean columns, isNewUser goes through the Boolean type converter, so it can
   * hold null in the table.
   */
  public static final c_2<Integer, Boolean> isNewUser = new c_2<>(UserDbModel.class, "isNewUser",true,
      new c_2.a_2() {
        @Override
        public h_2 getTypeConverter(
            Class<?> modelClass) {
          return ((UserDbModel_Table) FlowManager.h(modelClass)).global_typeConverterBooleanConverter;
        }
      });

  public static final b_2<String> cardVerificationStatus = new b_2<>(UserDbModel.class, "cardVerificationStatus");

  public static final b_2<String> location = new b_2<>(UserDbModel.class, "location");

  public static final b_2<String> grOlUuid = new b_2<>(UserDbModel.class, "grOlUuid");

  public static final b_2<String> emailHash = new b_2<>(UserDbModel.class, "emailHash");

  /**
   * Same order as the columns in the creation query.
   */
  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, login, token, type, agreement, marketing, hasToAgreeGDPR, agreementsUpdateTimeInMillis, canTryAndBuy, advertTime, isNewUser, cardVerificationStatus, location, grOlUuid, emailHash};

  private final bf.c_2 global_typeConverterBooleanConverter;

  public UserDbModel_Table(af.c_2 holder, af.b_2 databaseDefinition) {
    super(databaseDefinition);
    // The converter is taken from the holder once, here. The isNewUser property reaches it through
    // this table instance.
    global_typeConverterBooleanConverter = (bf.c_2) holder.e(Boolean.class);
  }

  @Override
  public final b_2 getProperty(String columnName) {
    // The cases below are backtick-quoted, so the name must be in that form after this call. Any
    // other name throws.
    columnName = if_.b_2.q(columnName);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`login`": {
        return login;
      }
      case "`token`": {
        return token;
      }
      case "`type`": {
        return type;
      }
      case "`agreement`": {
        return agreement;
      }
      case "`marketing`": {
        return marketing;
      }
      case "`hasToAgreeGDPR`": {
        return hasToAgreeGDPR;
      }
      case "`agreementsUpdateTimeInMillis`": {
        return agreementsUpdateTimeInMillis;
      }
      case "`canTryAndBuy`": {
        return canTryAndBuy;
      }
      case "`advertTime`": {
        return advertTime;
      }
      case "`isNewUser`": {
        return isNewUser;
      }
      case "`cardVerificationStatus`": {
        return cardVerificationStatus;
      }
      case "`location`": {
        return location;
      }
      case "`grOlUuid`": {
        return grOlUuid;
      }
      case "`emailHash`": {
        return emailHash;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`users`";
  }

  @Override
  public final void bindToDeleteStatement(g_2 statement, UserDbModel model) {
    // id is the primary key and the only placeholder in the delete query.
    statement.b(1, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserDbModel model) {
    values.put("`id`", model.getId());
    values.put("`login`", model.getLogin());
    values.put("`token`", model.getToken());
    // A null type is stored as an empty string, never as NULL. loadFromCursor also falls back to
    // "" for it.
    values.put("`type`", model.getType() != null ? model.getType(): "");
    // Booleans are stored as 1 or 0.
    values.put("`agreement`", model.getAgreement() ? 1 : 0);
    values.put("`marketing`", model.getMarketing() ? 1 : 0);
    values.put("`hasToAgreeGDPR`", model.getHasToAgreeGDPR() ? 1 : 0);
    values.put("`agreementsUpdateTimeInMillis`", model.getAgreementsUpdateTimeInMillis());
    values.put("`canTryAndBuy`", model.getCanTryAndBuy() ? 1 : 0);
    values.put("`advertTime`", model.getAdvertTime());
    // isNewUser stays NULL when the model holds null. Otherwise the converter's result is stored.
    values.put("`isNewUser`", model.isNewUser() != null ? global_typeConverterBooleanConverter.a(model.isNewUser()) : null);
    values.put("`cardVerificationStatus`", model.getCardVerificationStatus());
    values.put("`location`", model.getLocation());
    values.put("`grOlUuid`", model.getGrOlUuid());
    values.put("`emailHash`", model.getEmailHash());
  }

  /**
   * start offsets every index, so placeholders start + 1 to start + 15 follow the column order of
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(g_2 statement, UserDbModel model, int start) {
    statement.b(start + 1, model.getId());
    statement.e(start + 2, model.getLogin());
    statement.e(start + 3, model.getToken());
    // Same empty-string fallback for a null type as in bindToInsertValues.
    if (model.getType() != null) {
      statement.a(start + 4, model.getType());
    } else {
      statement.a(start + 4, "");
    }
    statement.b(start + 5, model.getAgreement() ? 1L : 0L);
    statement.b(start + 6, model.getMarketing() ? 1L : 0L);
    statement.b(start + 7, model.getHasToAgreeGDPR() ? 1L : 0L);
    statement.c(start + 8, model.getAgreementsUpdateTimeInMillis());
    statement.b(start + 9, model.getCanTryAndBuy() ? 1L : 0L);
    statement.c(start + 10, model.getAdvertTime());
    statement.c(start + 11, model.isNewUser() != null ? global_typeConverterBooleanConverter.a(model.isNewUser()) : null);
    statement.e(start + 12, model.getCardVerificationStatus());
    statement.e(start + 13, model.getLocation());
    statement.e(start + 14, model.getGrOlUuid());
    statement.e(start + 15, model.getEmailHash());
  }

  /**
   * Indexes 1 to 15 fill the SET list of getUpdateStatementQuery. Index 16 fills its WHERE `id`=?
   * clause.
   */
  @Override
  public final void bindToUpdateStatement(g_2 statement, UserDbModel model) {
    statement.b(1, model.getId());
    statement.e(2, model.getLogin());
    statement.e(3, model.getToken());
    if (model.getType() != null) {
      statement.a(4, model.getType());
    } else {
      statement.a(4, "");
    }
    statement.b(5, model.getAgreement() ? 1L : 0L);
    statement.b(6, model.getMarketing() ? 1L : 0L);
    statement.b(7, model.getHasToAgreeGDPR() ? 1L : 0L);
    statement.c(8, model.getAgreementsUpdateTimeInMillis());
    statement.b(9, model.getCanTryAndBuy() ? 1L : 0L);
    statement.c(10, model.getAdvertTime());
    statement.c(11, model.isNewUser() != null ? global_typeConverterBooleanConverter.a(model.isNewUser()) : null);
    statement.e(12, model.getCardVerificationStatus());
    statement.e(13, model.getLocation());
    statement.e(14, model.getGrOlUuid());
    statement.e(15, model.getEmailHash());
    // Binds the id a second time for the WHERE clause. Leaving it out leaves that placeholder
    // unbound.
    statement.b(16, model.getId());
  }

  @Override
  public final boolean exists(UserDbModel model, i_2 wrapper) {
    // Existence is checked only by the primary key clause, which is the id match.
    return l_2.d().c(UserDbModel.class).u(getPrimaryConditionClause(model)).g(wrapper);
  }

  @Override
  public final jf.i_2 getPrimaryConditionClause(UserDbModel model) {
    jf.i_2 clause = jf.i_2.v();
    clause.t(id.c(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // id is the primary key. Every other column, booleans included, may hold NULL.
    return "CREATE TABLE IF NOT EXISTS `users`(`id` INTEGER, `login` TEXT, `token` TEXT, `type` TEXT, `agreement` INTEGER, `marketing` INTEGER, `hasToAgreeGDPR` INTEGER, `agreementsUpdateTimeInMillis` INTEGER, `canTryAndBuy` INTEGER, `advertTime` INTEGER, `isNewUser` INTEGER, `cardVerificationStatus` TEXT, `location` TEXT, `grOlUuid` TEXT, `emailHash` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(j_2 cursor,
      UserDbModel model) {
    model.setId(cursor.m("id"));
    model.setLogin(cursor.Q("login"));
    model.setToken(cursor.Q("token"));
    model.setType(cursor.T("type",""));
    // A missing column (index -1) or a NULL value loads as false. The same rule holds for the
    // other non-nullable booleans below.
    int index_Agreement = cursor.getColumnIndex("agreement");
    if (index_Agreement != -1 && !cursor.isNull(index_Agreement)) {
      model.setAgreement(cursor.i(index_Agreement));
    } else {
      model.setAgreement(false);
    }
    int index_Marketing = cursor.getColumnIndex("marketing");
    if (index_Marketing != -1 && !cursor.isNull(index_Marketing)) {
      model.setMarketing(cursor.i(index_Marketing));
    } else {
      model.setMarketing(false);
    }
    int index_HasToAgreeGDPR = cursor.getColumnIndex("hasToAgreeGDPR");
    if (index_HasToAgreeGDPR != -1 && !cursor.isNull(index_HasToAgreeGDPR)) {
      model.setHasToAgreeGDPR(cursor.i(index_HasToAgreeGDPR));
    } else {
      model.setHasToAgreeGDPR(false);
    }
    model.setAgreementsUpdateTimeInMillis(cursor.x("agreementsUpdateTimeInMillis", null));
    int index_CanTryAndBuy = cursor.getColumnIndex("canTryAndBuy");
    if (index_CanTryAndBuy != -1 && !cursor.isNull(index_CanTryAndBuy)) {
      model.setCanTryAndBuy(cursor.i(index_CanTryAndBuy));
    } else {
      model.setCanTryAndBuy(false);
    }
    model.setAdvertTime(cursor.o("advertTime", null));
    int index_isNewUser = cursor.getColumnIndex("isNewUser");
    // A missing or NULL isNewUser is still handed to the converter, as null, rather than being set
    // directly.
    if (index_isNewUser != -1 && !cursor.isNull(index_isNewUser)) {
      model.setNewUser(global_typeConverterBooleanConverter.c(cursor.getInt(index_isNewUser)));
    } else {
      model.setNewUser(global_typeConverterBooleanConverter.c(null));
    }
    model.setCardVerificationStatus(cursor.Q("cardVerificationStatus"));
    model.setLocation(cursor.Q("location"));
    model.setGrOlUuid(cursor.Q("grOlUuid"));
    model.setEmailHash(cursor.Q("emailHash"));
    // These two getters are called only for their side effects. Their results are discarded.
    model.getSubscriptions();
    model.getEntitledAcquisitions();
  }

  @Override
  public final UserDbModel newInstance() {
    return new UserDbModel();
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `users` SET `id`=?,`login`=?,`token`=?,`type`=?,`agreement`=?,`marketing`=?,`hasToAgreeGDPR`=?,`agreementsUpdateTimeInMillis`=?,`canTryAndBuy`=?,`advertTime`=?,`isNewUser`=?,`cardVerificationStatus`=?,`location`=?,`grOlUuid`=?,`emailHash`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `users` WHERE `id`=?";
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<UserDbModel> getModelClass() {
    return UserDbModel.class;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `users`(`id`,`login`,`token`,`type`,`agreement`,`marketing`,`hasToAgreeGDPR`,`agreementsUpdateTimeInMillis`,`canTryAndBuy`,`advertTime`,`isNewUser`,`cardVerificationStatus`,`location`,`grOlUuid`,`emailHash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * The user row is deleted first, then the child subscription and acquisition rows. The result
   * reflects only the user row.
   */
  @Override
  public final boolean delete(UserDbModel model) {
    boolean result = super.delete(model);
    if (model.getSubscriptions() != null) {
      FlowManager.i(UserSubscriptionDbModel.class).deleteAll(model.getSubscriptions());
    }
    // The field is cleared whether or not a list was present.
    model.subscriptions = null;
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.i(EntitledAcquisitionDbModel.class).deleteAll(model.getEntitledAcquisitions());
    }
    model.entitledAcquisitions = null;
    return result;
  }

  /**
   * The user row is inserted before its child lists. A null list is skipped. The returned value
   * comes only from the user row.
   */
  @Override
  public final long insert(UserDbModel model) {
    long result = super.insert(model);
    if (model.getSubscriptions() != null) {
      FlowManager.i(UserSubscriptionDbModel.class).insertAll(model.getSubscriptions());
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.i(EntitledAcquisitionDbModel.class).insertAll(model.getEntitledAcquisitions());
    }
    return result;
  }

  /**
   * Same order as insert: the user first, then each non-null child list. Child outcomes do not
   * affect the result.
   */
  @Override
  public final boolean save(UserDbModel model) {
    boolean result = super.save(model);
    if (model.getSubscriptions() != null) {
      FlowManager.i(UserSubscriptionDbModel.class).saveAll(model.getSubscriptions());
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.i(EntitledAcquisitionDbModel.class).saveAll(model.getEntitledAcquisitions());
    }
    return result;
  }

  /**
   * Same parent-then-children order. Only the user row's result is returned.
   */
  @Override
  public final boolean update(UserDbModel model) {
    boolean result = super.update(model);
    if (model.getSubscriptions() != null) {
      FlowManager.i(UserSubscriptionDbModel.class).updateAll(model.getSubscriptions());
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.i(EntitledAcquisitionDbModel.class).updateAll(model.getEntitledAcquisitions());
    }
    return result;
  }

  /**
   * The children are written through the same db handle as the user row.
   */
  @Override
  public final long insert(UserDbModel model, i_2 db) {
    long result = super.insert(model, db);
    if (model.getSubscriptions() != null) {
      FlowManager.i(UserSubscriptionDbModel.class).insertAll(model.getSubscriptions(), db);
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.i(EntitledAcquisitionDbModel.class).insertAll(model.getEntitledAcquisitions(), db);
    }
    return result;
  }

  /**
   * Same as save, but every write goes through the passed db handle.
   */
  @Override
  public final boolean save(UserDbModel model, i_2 db) {
    boolean result = super.save(model, db);
    if (model.getSubscriptions() != null) {
      FlowManager.i(UserSubscriptionDbModel.class).saveAll(model.getSubscriptions(), db);
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.i(EntitledAcquisitionDbModel.class).saveAll(model.getEntitledAcquisitions(), db);
    }
    return result;
  }

  /**
   * Same as update, with the children using the passed db handle.
   */
  @Override
  public final boolean update(UserDbModel model, i_2 db) {
    boolean result = super.update(model, db);
    if (model.getSubscriptions() != null) {
      FlowManager.i(UserSubscriptionDbModel.class).updateAll(model.getSubscriptions(), db);
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.i(EntitledAcquisitionDbModel.class).updateAll(model.getEntitledAcquisitions(), db);
    }
    return result;
  }

  /**
   * Same as delete, with the children using the passed db handle, and both fields cleared
   * afterwards.
   */
  @Override
  public final boolean delete(UserDbModel model, i_2 db) {
    boolean result = super.delete(model, db);
    if (model.getSubscriptions() != null) {
      FlowManager.i(UserSubscriptionDbModel.class).deleteAll(model.getSubscriptions(), db);
    }
    model.subscriptions = null;
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.i(EntitledAcquisitionDbModel.class).deleteAll(model.getEntitledAcquisitions(), db);
    }
    model.entitledAcquisitions = null;
    return result;
  }
}
