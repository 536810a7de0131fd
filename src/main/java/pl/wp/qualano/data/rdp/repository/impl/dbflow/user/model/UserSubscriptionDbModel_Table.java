/*
 * Maps UserSubscriptionDbModel objects to rows of the SQLite table user_subscriptions for DBFlow.
 * Static Property fields name the ten columns for building queries. The adapter methods turn a
 * model into bound statement arguments or ContentValues, and turn a cursor row back into a model.
 * The three boolean flags share one BooleanConverter, which is taken from the DatabaseHolder when
 * the adapter is built and which the static properties reach through the registered adapter
 * instance. Insert, update and delete all rely on one fixed column order, and id alone identifies
 * a row.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class UserSubscriptionDbModel_Table extends ModelAdapter<UserSubscriptionDbModel> {
  /**
   * Primary Key
   */
  public static final Property<Integer> id = new Property<>(UserSubscriptionDbModel.class, "id");

  public static final Property<String> name = new Property<>(UserSubscriptionDbModel.class, "name");

  public static final Property<Integer> packageId = new Property<>(UserSubscriptionDbModel.class, "packageId");

  public static final Property<Integer> planId = new Property<>(UserSubscriptionDbModel.class, "planId");

  public static final Property<Integer> priceInGrosz = new Property<>(UserSubscriptionDbModel.class, "priceInGrosz");

  /**
   * Stored as an INTEGER column but typed Boolean in the model. The getter below fetches the
   * converter at use time by looking up the registered adapter for the model class, so the
   * property itself holds no converter.
   */
  public static final TypeConvertedProperty<Integer, Boolean> isExtendable = new TypeConvertedProperty<Integer, Boolean>(UserSubscriptionDbModel.class, "isExtendable", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      // The cast assumes FlowManager returns this adapter type for the model class.
      return getBooleanConverter((UserSubscriptionDbModel_Table) FlowManager.getInstanceAdapter(modelClass));
    }
  });

  public static final TypeConvertedProperty<Integer, Boolean> isCyclicActive = new TypeConvertedProperty<Integer, Boolean>(UserSubscriptionDbModel.class, "isCyclicActive", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return getBooleanConverter((UserSubscriptionDbModel_Table) FlowManager.getInstanceAdapter(modelClass));
    }
  });

  public static final TypeConvertedProperty<Integer, Boolean> isTryAndBuyActive = new TypeConvertedProperty<Integer, Boolean>(UserSubscriptionDbModel.class, "isTryAndBuyActive", true,
      new TypeConvertedProperty.TypeConverterGetter() {
    @Override
    public TypeConverter getTypeConverter(Class<?> modelClass) {
      return getBooleanConverter((UserSubscriptionDbModel_Table) FlowManager.getInstanceAdapter(modelClass));
    }
  });

  public static final Property<Integer> endsAt = new Property<>(UserSubscriptionDbModel.class, "endsAt");

  public static final Property<String> paymentProvider = new Property<>(UserSubscriptionDbModel.class, "paymentProvider");

  /**
   * One converter instance serves all three boolean columns in every bind and load method; it is
   * set once in the constructor and never reassigned.
   */
  private final BooleanConverter global_typeConverterBooleanConverter;

  /**
   * The order matches the column order of the creation, insert and update queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = {id,name,packageId,planId,priceInGrosz,isExtendable,isCyclicActive,isTryAndBuyActive,endsAt,paymentProvider};

  public UserSubscriptionDbModel_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
        // Asks the holder for whatever converter is registered for Boolean; the cast on the next
        // line throws ClassCastException if that converter is not a BooleanConverter.
        TypeConverter typeConverterisExtendable = holder.getTypeConverterForClass(Boolean.class);
        global_typeConverterBooleanConverter = (BooleanConverter) typeConverterisExtendable;
  }

  @Override
  public final Class<UserSubscriptionDbModel> getModelClass() {
    return UserSubscriptionDbModel.class;
  }

  @Override
  public final String getTableName() {
    // Backticks quote the name as an SQL identifier, as in every query string below.
    return "`user_subscriptions`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Property getProperty(String name) {
    // Quoting first lets callers pass either a bare or a backticked name, so getProperty("planId")
    // becomes "`planId`" and returns planId. Any other name, including one that differs only in
    // case, reaches the default branch and throws.
    final String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        // this.name is needed because the parameter is also called name and shadows the static
        // field.
        return this.name;
      }
      case "`packageId`": {
        return packageId;
      }
      case "`planId`": {
        return planId;
      }
      case "`priceInGrosz`": {
        return priceInGrosz;
      }
      case "`isExtendable`": {
        return isExtendable;
      }
      case "`isCyclicActive`": {
        return isCyclicActive;
      }
      case "`isTryAndBuyActive`": {
        return isTryAndBuyActive;
      }
      case "`endsAt`": {
        return endsAt;
      }
      case "`paymentProvider`": {
        return paymentProvider;
      }
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  /**
   * Static so the anonymous converter getters in the property fields, which hold no adapter of
   * their own, can reach the converter of the adapter FlowManager hands them.
   */
  @SuppressWarnings("unchecked")
  public static BooleanConverter getBooleanConverter(
      UserSubscriptionDbModel_Table adapter) {
    return adapter.global_typeConverterBooleanConverter;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, UserSubscriptionDbModel model,
      int start) {
    // Positions are offset by start so the ten values can follow other arguments in a larger
    // statement; with start 0 they fill placeholders 1 to 10 of the insert query in column order.
    statement.bindNumberOrNull(start + 1, model.getId());
    statement.bindStringOrNull(start + 2, model.getName());
    statement.bindLong(start + 3, model.getPackageId());
    statement.bindLong(start + 4, model.getPlanId());
    statement.bindLong(start + 5, model.getPriceInGrosz());
    // A null flag is bound as SQL NULL rather than passed to the converter, so the column keeps
    // three states: true, false and unset.
    statement.bindNumberOrNull(start + 6, model.isExtendable() != null ? global_typeConverterBooleanConverter.getDBValue(model.isExtendable()) : null);
    statement.bindNumberOrNull(start + 7, model.isCyclicActive() != null ? global_typeConverterBooleanConverter.getDBValue(model.isCyclicActive()) : null);
    statement.bindNumberOrNull(start + 8, model.isTryAndBuyActive() != null ? global_typeConverterBooleanConverter.getDBValue(model.isTryAndBuyActive()) : null);
    statement.bindLong(start + 9, model.getEndsAt());
    // A null provider is written as an empty string, never NULL. loadFromCursor also falls back to
    // "", so a stored empty string and a missing value read back the same.
    if (model.getPaymentProvider() != null) {
      statement.bindString(start + 10, model.getPaymentProvider());
    } else {
      statement.bindString(start + 10, "");
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, UserSubscriptionDbModel model) {
    // Keys are the backticked column names used in the creation query.
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`packageId`", model.getPackageId());
    values.put("`planId`", model.getPlanId());
    values.put("`priceInGrosz`", model.getPriceInGrosz());
    values.put("`isExtendable`", model.isExtendable() != null ? global_typeConverterBooleanConverter.getDBValue(model.isExtendable()) : null);
    values.put("`isCyclicActive`", model.isCyclicActive() != null ? global_typeConverterBooleanConverter.getDBValue(model.isCyclicActive()) : null);
    values.put("`isTryAndBuyActive`", model.isTryAndBuyActive() != null ? global_typeConverterBooleanConverter.getDBValue(model.isTryAndBuyActive()) : null);
    values.put("`endsAt`", model.getEndsAt());
    if (model.getPaymentProvider() != null) {
      values.put("`paymentProvider`", model.getPaymentProvider());
    } else {
      values.put("`paymentProvider`", "");
    }
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, UserSubscriptionDbModel model) {
    // The only placeholder of the delete query is the id in its WHERE clause.
    statement.bindNumberOrNull(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // The table has no NOT NULL constraints, so every column accepts NULL, even those the bind
    // methods never write as NULL.
    return "CREATE TABLE IF NOT EXISTS `user_subscriptions`(`id` INTEGER, `name` TEXT, `packageId` INTEGER, `planId` INTEGER, `priceInGrosz` INTEGER, `isExtendable` INTEGER, `isCyclicActive` INTEGER, `isTryAndBuyActive` INTEGER, `endsAt` INTEGER, `paymentProvider` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `user_subscriptions`(`id`,`name`,`packageId`,`planId`,`priceInGrosz`,`isExtendable`,`isCyclicActive`,`isTryAndBuyActive`,`endsAt`,`paymentProvider`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final UserSubscriptionDbModel newInstance() {
    return new UserSubscriptionDbModel();
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `user_subscriptions` SET `id`=?,`name`=?,`packageId`=?,`planId`=?,`priceInGrosz`=?,`isExtendable`=?,`isCyclicActive`=?,`isTryAndBuyActive`=?,`endsAt`=?,`paymentProvider`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `user_subscriptions` WHERE `id`=?";
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      UserSubscriptionDbModel model) {
    // Placeholders 1 to 10 set every column, id included, in the order of the SET list.
    statement.bindNumberOrNull(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindLong(3, model.getPackageId());
    statement.bindLong(4, model.getPlanId());
    statement.bindLong(5, model.getPriceInGrosz());
    statement.bindNumberOrNull(6, model.isExtendable() != null ? global_typeConverterBooleanConverter.getDBValue(model.isExtendable()) : null);
    statement.bindNumberOrNull(7, model.isCyclicActive() != null ? global_typeConverterBooleanConverter.getDBValue(model.isCyclicActive()) : null);
    statement.bindNumberOrNull(8, model.isTryAndBuyActive() != null ? global_typeConverterBooleanConverter.getDBValue(model.isTryAndBuyActive()) : null);
    statement.bindLong(9, model.getEndsAt());
    if (model.getPaymentProvider() != null) {
      statement.bindString(10, model.getPaymentProvider());
    } else {
      statement.bindString(10, "");
    }
    // Placeholder 11 fills the WHERE id=? condition, so the row is found by the model's current
    // id, which placeholder 1 also writes back unchanged.
    statement.bindNumberOrNull(11, model.getId());
  }

  @Override
  public final boolean exists(UserSubscriptionDbModel model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id; hasData reports whether that query yielded data
    // on the given connection.
    return SQLite.selectCountOf()
    .from(UserSubscriptionDbModel.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(UserSubscriptionDbModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only the id is compared; the other nine columns play no part in identifying a row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, UserSubscriptionDbModel model) {
    // Passing null as the default keeps the id null when the column is absent or NULL, instead of
    // turning it into a number.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setName(cursor.getStringOrDefault("name"));
    // These calls use the one-argument form, which falls back to the cursor's own default when the
    // column is missing or NULL.
    model.setPackageId(cursor.getIntOrDefault("packageId"));
    model.setPlanId(cursor.getIntOrDefault("planId"));
    model.setPriceInGrosz(cursor.getIntOrDefault("priceInGrosz"));
    // getColumnIndex returns -1 when the result set lacks the column, so a projection without it
    // takes the else branch instead of reading a bad index.
    int index_isExtendable = cursor.getColumnIndex("isExtendable");
    if (index_isExtendable != -1 && !cursor.isNull(index_isExtendable)) {
      model.setExtendable(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isExtendable)));
    } else {
      // A missing or NULL value is passed to the converter as null, and whatever the converter
      // yields for null becomes the model's flag.
      model.setExtendable(global_typeConverterBooleanConverter.getModelValue(null));
    }
    int index_isCyclicActive = cursor.getColumnIndex("isCyclicActive");
    if (index_isCyclicActive != -1 && !cursor.isNull(index_isCyclicActive)) {
      model.setCyclicActive(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isCyclicActive)));
    } else {
      model.setCyclicActive(global_typeConverterBooleanConverter.getModelValue(null));
    }
    int index_isTryAndBuyActive = cursor.getColumnIndex("isTryAndBuyActive");
    if (index_isTryAndBuyActive != -1 && !cursor.isNull(index_isTryAndBuyActive)) {
      model.setTryAndBuyActive(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isTryAndBuyActive)));
    } else {
      model.setTryAndBuyActive(global_typeConverterBooleanConverter.getModelValue(null));
    }
    model.setEndsAt(cursor.getIntOrDefault("endsAt"));
    // This uses the same empty-string fallback as the insert and update binds.
    model.setPaymentProvider(cursor.getStringOrDefault("paymentProvider", ""));
  }
}
