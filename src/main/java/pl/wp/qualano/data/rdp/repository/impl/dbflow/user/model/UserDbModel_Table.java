/*
 * Maps UserDbModel objects to and from the `users` SQLite table through DBFlow's ModelAdapter. The
 * static Property fields name each column for query building. The bind methods copy model fields
 * into the compiled INSERT, UPDATE and DELETE statements by position, and loadFromCursor reads a
 * row back by column name. Boolean columns are stored as 1 or 0, while isNewUser goes through a
 * BooleanConverter taken from the DatabaseHolder when the adapter is built. Each write (insert,
 * save, update, delete) first runs the base operation on the user row, then cascades to the
 * model's subscriptions and entitled acquisitions through their own adapters.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model;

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
 * Placeholder order in every bind method must match the column order written in the SQL strings
 * below; reordering one without the other silently stores values in the wrong columns.
 */
public final class UserDbModel_Table extends ModelAdapter<UserDbModel> {

  /**
   * Sole primary-key column; getPrimaryConditionClause, the DELETE query and the UPDATE WHERE
   * clause all identify a row by this value alone.
   */
  public static final Property<Integer> id = new Property<>(UserDbModel.class, "id");

  public static final Property<String> login = new Property<>(UserDbModel.class, "login");

  public static final Property<String> token = new Property<>(UserDbModel.class, "token");

  public static final Property<String> type = new Property<>(UserDbModel.class, "type");

  public static final Property<Boolean> agreement = new Property<>(UserDbModel.class, "agreement");

  public static final Property<Boolean> marketing = new Property<>(UserDbModel.class, "marketing");

  public static final Property<Boolean> hasToAgreeGDPR = new Property<>(UserDbModel.class, "hasToAgreeGDPR");

  public static final Property<Long> agreementsUpdateTimeInMillis = new Property<>(UserDbModel.class, "agreementsUpdateTimeInMillis");

  public static final Property<Boolean> canTryAndBuy = new Property<>(UserDbModel.class, "canTryAndBuy");

  public static final Property<Integer> advertTime = new Property<>(UserDbModel.class, "advertTime");

  /**
   * The converter getter asks FlowManager for the adapter instance registered for the model class
   * and casts it to this class to reach its instance converter field, so it only works once this
   * adapter has been registered.
   */
  public static final TypeConvertedProperty<Integer, Boolean> isNewUser = new TypeConvertedProperty<>(UserDbModel.class, "isNewUser",true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> modelClass) {
          return ((UserDbModel_Table) FlowManager.getInstanceAdapter(modelClass)).global_typeConverterBooleanConverter;
        }
      });

  public static final Property<String> cardVerificationStatus = new Property<>(UserDbModel.class, "cardVerificationStatus");

  public static final Property<String> location = new Property<>(UserDbModel.class, "location");

  public static final Property<String> grOlUuid = new Property<>(UserDbModel.class, "grOlUuid");

  public static final Property<String> emailHash = new Property<>(UserDbModel.class, "emailHash");

  /**
   * Fifteen entries, in the same order as the INSERT column list; getAllColumnProperties hands out
   * this same array instance.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, login, token, type, agreement, marketing, hasToAgreeGDPR, agreementsUpdateTimeInMillis, canTryAndBuy, advertTime, isNewUser, cardVerificationStatus, location, grOlUuid, emailHash};

  /**
   * Held per adapter instance and used in both directions for isNewUser: getDBValue when binding,
   * getModelValue when loading.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  public UserDbModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    // The cast throws ClassCastException here if the holder's converter for Boolean is not a
    // BooleanConverter.
    global_typeConverterBooleanConverter = (BooleanConverter) holder.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps an unquoted name in backticks, so both "login" and "`login`" reach the
    // "`login`" case below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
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
      // The switch is case-sensitive, so "ID" or any name outside the fifteen columns ends up
      // here.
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
  public final void bindToDeleteStatement(DatabaseStatement statement, UserDbModel model) {
    // Fills the single placeholder in getDeleteStatementQuery.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserDbModel model) {
    // Keys are the backtick-quoted column names, the same spelling used in the SQL strings.
    values.put("`id`", model.getId());
    values.put("`login`", model.getLogin());
    values.put("`token`", model.getToken());
    // A null type is written as an empty string, matching the statement binders and the "" default
    // that loadFromCursor uses for this column.
    values.put("`type`", model.getType() != null ? model.getType(): "");
    // Booleans become integers: true is stored as 1, false as 0.
    values.put("`agreement`", model.getAgreement() ? 1 : 0);
    values.put("`marketing`", model.getMarketing() ? 1 : 0);
    values.put("`hasToAgreeGDPR`", model.getHasToAgreeGDPR() ? 1 : 0);
    values.put("`agreementsUpdateTimeInMillis`", model.getAgreementsUpdateTimeInMillis());
    values.put("`canTryAndBuy`", model.getCanTryAndBuy() ? 1 : 0);
    values.put("`advertTime`", model.getAdvertTime());
    // A null isNewUser stays SQL NULL; otherwise the converter's database value is stored.
    values.put("`isNewUser`", model.isNewUser() != null ? global_typeConverterBooleanConverter.getDBValue(model.isNewUser()) : null);
    values.put("`cardVerificationStatus`", model.getCardVerificationStatus());
    values.put("`location`", model.getLocation());
    values.put("`grOlUuid`", model.getGrOlUuid());
    values.put("`emailHash`", model.getEmailHash());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserDbModel model, int start) {
    statement.bindLong(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getLogin());
    statement.bindStringOrNull(start + 3, model.getToken());
    // Same null-to-empty-string rule for type as in bindToInsertValues, so both insert paths store
    // the same value.
    if (model.getType() != null) {
      statement.bindString(start + 4, model.getType());
    } else {
      statement.bindString(start + 4, "");
    }
    statement.bindLong(start + 5, model.getAgreement() ? 1L : 0L);
    statement.bindLong(start + 6, model.getMarketing() ? 1L : 0L);
    statement.bindLong(start + 7, model.getHasToAgreeGDPR() ? 1L : 0L);
    // bindNumberOrNull writes SQL NULL for a null value, keeping an absent timestamp distinct from
    // 0.
    statement.bindNumberOrNull(start + 8, model.getAgreementsUpdateTimeInMillis());
    statement.bindLong(start + 9, model.getCanTryAndBuy() ? 1L : 0L);
    statement.bindNumberOrNull(start + 10, model.getAdvertTime());
    // A null isNewUser binds NULL; otherwise the converter supplies the number.
    statement.bindNumberOrNull(start + 11, model.isNewUser() != null ? global_typeConverterBooleanConverter.getDBValue(model.isNewUser()) : null);
    statement.bindStringOrNull(start + 12, model.getCardVerificationStatus());
    statement.bindStringOrNull(start + 13, model.getLocation());
    statement.bindStringOrNull(start + 14, model.getGrOlUuid());
    statement.bindStringOrNull(start + 15, model.getEmailHash());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, UserDbModel model) {
    // Position 1 rewrites id with the model's current id, the same value bound at 16, so the
    // matched row keeps its key.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getLogin());
    statement.bindStringOrNull(3, model.getToken());
    if (model.getType() != null) {
      statement.bindString(4, model.getType());
    } else {
      statement.bindString(4, "");
    }
    statement.bindLong(5, model.getAgreement() ? 1L : 0L);
    statement.bindLong(6, model.getMarketing() ? 1L : 0L);
    statement.bindLong(7, model.getHasToAgreeGDPR() ? 1L : 0L);
    statement.bindNumberOrNull(8, model.getAgreementsUpdateTimeInMillis());
    statement.bindLong(9, model.getCanTryAndBuy() ? 1L : 0L);
    statement.bindNumberOrNull(10, model.getAdvertTime());
    statement.bindNumberOrNull(11, model.isNewUser() != null ? global_typeConverterBooleanConverter.getDBValue(model.isNewUser()) : null);
    statement.bindStringOrNull(12, model.getCardVerificationStatus());
    statement.bindStringOrNull(13, model.getLocation());
    statement.bindStringOrNull(14, model.getGrOlUuid());
    statement.bindStringOrNull(15, model.getEmailHash());
    // WHERE `id`=? binds the model's id, so a model whose id matches no row updates nothing.
    statement.bindLong(16, model.getId());
  }

  @Override
  public final boolean exists(UserDbModel model, DatabaseWrapper wrapper) {
    // Runs a count query restricted by the id clause against the given wrapper.
    return SQLite.selectCountOf().from(UserDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserDbModel model) {
    // Holds only the id condition, so two models with equal ids count as the same row.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this safe to run when the table is already there; it neither recreates
    // it nor clears existing rows.
    return "CREATE TABLE IF NOT EXISTS `users`(`id` INTEGER, `login` TEXT, `token` TEXT, `type` TEXT, `agreement` INTEGER, `marketing` INTEGER, `hasToAgreeGDPR` INTEGER, `agreementsUpdateTimeInMillis` INTEGER, `canTryAndBuy` INTEGER, `advertTime` INTEGER, `isNewUser` INTEGER, `cardVerificationStatus` TEXT, `location` TEXT, `grOlUuid` TEXT, `emailHash` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor,
      UserDbModel model) {
    model.setId(cursor.getIntOrDefault("id"));
    model.setLogin(cursor.getStringOrDefault("login"));
    model.setToken(cursor.getStringOrDefault("token"));
    // A missing or NULL type loads as an empty string, mirroring how a null type is written.
    model.setType(cursor.getStringOrDefault("type",""));
    int index_Agreement = cursor.getColumnIndex("agreement");
    // Index -1 means the cursor lacks the column; both that case and a NULL value load as false.
    if (index_Agreement != -1 && !cursor.isNull(index_Agreement)) {
      model.setAgreement(cursor.getBoolean(index_Agreement));
    } else {
      model.setAgreement(false);
    }
    int index_Marketing = cursor.getColumnIndex("marketing");
    if (index_Marketing != -1 && !cursor.isNull(index_Marketing)) {
      model.setMarketing(cursor.getBoolean(index_Marketing));
    } else {
      model.setMarketing(false);
    }
    int index_HasToAgreeGDPR = cursor.getColumnIndex("hasToAgreeGDPR");
    if (index_HasToAgreeGDPR != -1 && !cursor.isNull(index_HasToAgreeGDPR)) {
      model.setHasToAgreeGDPR(cursor.getBoolean(index_HasToAgreeGDPR));
    } else {
      model.setHasToAgreeGDPR(false);
    }
    // The null default keeps a missing or NULL timestamp as null rather than 0.
    model.setAgreementsUpdateTimeInMillis(cursor.getLongOrDefault("agreementsUpdateTimeInMillis", null));
    int index_CanTryAndBuy = cursor.getColumnIndex("canTryAndBuy");
    if (index_CanTryAndBuy != -1 && !cursor.isNull(index_CanTryAndBuy)) {
      model.setCanTryAndBuy(cursor.getBoolean(index_CanTryAndBuy));
    } else {
      model.setCanTryAndBuy(false);
    }
    // As with the timestamp, a missing or NULL advertTime loads as null.
    model.setAdvertTime(cursor.getIntOrDefault("advertTime", null));
    int index_isNewUser = cursor.getColumnIndex("isNewUser");
    // The stored integer goes back through the converter; a missing or NULL column passes null to
    // getModelValue instead.
    if (index_isNewUser != -1 && !cursor.isNull(index_isNewUser)) {
      model.setNewUser(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isNewUser)));
    } else {
      model.setNewUser(global_typeConverterBooleanConverter.getModelValue(null));
    }
    model.setCardVerificationStatus(cursor.getStringOrDefault("cardVerificationStatus"));
    model.setLocation(cursor.getStringOrDefault("location"));
    model.setGrOlUuid(cursor.getStringOrDefault("grOlUuid"));
    model.setEmailHash(cursor.getStringOrDefault("emailHash"));
    // Both return values are discarded, so any effect comes from the getters themselves, which run
    // after every column, id included, has been set.
    model.getSubscriptions();
    model.getEntitledAcquisitions();
  }

  @Override
  public final UserDbModel newInstance() {
    // loadFromCursor fills the instance returned here.
    return new UserDbModel();
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Placeholders 1 to 15 follow the INSERT column order and 16 is the key; bindToUpdateStatement
    // fills them.
    return "UPDATE `users` SET `id`=?,`login`=?,`token`=?,`type`=?,`agreement`=?,`marketing`=?,`hasToAgreeGDPR`=?,`agreementsUpdateTimeInMillis`=?,`canTryAndBuy`=?,`advertTime`=?,`isNewUser`=?,`cardVerificationStatus`=?,`location`=?,`grOlUuid`=?,`emailHash`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its one placeholder is filled by bindToDeleteStatement.
    return "DELETE FROM `users` WHERE `id`=?";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<UserDbModel> getModelClass() {
    return UserDbModel.class;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fifteen placeholders, filled by bindToInsertStatement starting after its start offset.
    return "INSERT INTO `users`(`id`,`login`,`token`,`type`,`agreement`,`marketing`,`hasToAgreeGDPR`,`agreementsUpdateTimeInMillis`,`canTryAndBuy`,`advertTime`,`isNewUser`,`cardVerificationStatus`,`location`,`grOlUuid`,`emailHash`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final boolean delete(UserDbModel model) {
    // The user row is deleted first; the child deletions below run whatever result comes back.
    boolean result = super.delete(model);
    // A null list is skipped, while a non-null one is deleted through the UserSubscriptionDbModel
    // adapter.
    if (model.getSubscriptions() != null) {
      FlowManager.getModelAdapter(UserSubscriptionDbModel.class).deleteAll(model.getSubscriptions());
    }
    // Cleared whether or not the base delete or the child deletion succeeded.
    model.subscriptions = null;
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.getModelAdapter(EntitledAcquisitionDbModel.class).deleteAll(model.getEntitledAcquisitions());
    }
    // Likewise cleared whatever happened to the acquisition deletion.
    model.entitledAcquisitions = null;
    return result;
  }

  @Override
  public final long insert(UserDbModel model) {
    // The returned value is the parent insert's result only; outcomes of the child insertAll calls
    // are not reflected.
    long result = super.insert(model);
    // Children go in after the parent row, so the parent exists by the time they are written.
    if (model.getSubscriptions() != null) {
      FlowManager.getModelAdapter(UserSubscriptionDbModel.class).insertAll(model.getSubscriptions());
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.getModelAdapter(EntitledAcquisitionDbModel.class).insertAll(model.getEntitledAcquisitions());
    }
    return result;
  }

  @Override
  public final boolean save(UserDbModel model) {
    // Only the parent's save result is returned; the child saveAll calls run after it regardless
    // of that result.
    boolean result = super.save(model);
    if (model.getSubscriptions() != null) {
      FlowManager.getModelAdapter(UserSubscriptionDbModel.class).saveAll(model.getSubscriptions());
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.getModelAdapter(EntitledAcquisitionDbModel.class).saveAll(model.getEntitledAcquisitions());
    }
    return result;
  }

  @Override
  public final boolean update(UserDbModel model) {
    // As with save, the return value reflects the user row alone, and the children are updated
    // afterwards either way.
    boolean result = super.update(model);
    if (model.getSubscriptions() != null) {
      FlowManager.getModelAdapter(UserSubscriptionDbModel.class).updateAll(model.getSubscriptions());
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.getModelAdapter(EntitledAcquisitionDbModel.class).updateAll(model.getEntitledAcquisitions());
    }
    return result;
  }

  @Override
  public final long insert(UserDbModel model, DatabaseWrapper db) {
    // Passing the same db to the child adapters keeps the whole cascade on that one database
    // connection.
    long result = super.insert(model, db);
    if (model.getSubscriptions() != null) {
      FlowManager.getModelAdapter(UserSubscriptionDbModel.class).insertAll(model.getSubscriptions(), db);
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.getModelAdapter(EntitledAcquisitionDbModel.class).insertAll(model.getEntitledAcquisitions(), db);
    }
    return result;
  }

  @Override
  public final boolean save(UserDbModel model, DatabaseWrapper db) {
    // Same cascade as the no-argument save, with every call run against db.
    boolean result = super.save(model, db);
    if (model.getSubscriptions() != null) {
      FlowManager.getModelAdapter(UserSubscriptionDbModel.class).saveAll(model.getSubscriptions(), db);
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.getModelAdapter(EntitledAcquisitionDbModel.class).saveAll(model.getEntitledAcquisitions(), db);
    }
    return result;
  }

  @Override
  public final boolean update(UserDbModel model, DatabaseWrapper db) {
    // Same cascade as the no-argument update, with every call run against db.
    boolean result = super.update(model, db);
    if (model.getSubscriptions() != null) {
      FlowManager.getModelAdapter(UserSubscriptionDbModel.class).updateAll(model.getSubscriptions(), db);
    }
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.getModelAdapter(EntitledAcquisitionDbModel.class).updateAll(model.getEntitledAcquisitions(), db);
    }
    return result;
  }

  @Override
  public final boolean delete(UserDbModel model, DatabaseWrapper db) {
    // Same order and clearing rules as the no-argument delete, with every call run against db.
    boolean result = super.delete(model, db);
    if (model.getSubscriptions() != null) {
      FlowManager.getModelAdapter(UserSubscriptionDbModel.class).deleteAll(model.getSubscriptions(), db);
    }
    // Cleared unconditionally, as in the other delete.
    model.subscriptions = null;
    if (model.getEntitledAcquisitions() != null) {
      FlowManager.getModelAdapter(EntitledAcquisitionDbModel.class).deleteAll(model.getEntitledAcquisitions(), db);
    }
    model.entitledAcquisitions = null;
    return result;
  }
}
