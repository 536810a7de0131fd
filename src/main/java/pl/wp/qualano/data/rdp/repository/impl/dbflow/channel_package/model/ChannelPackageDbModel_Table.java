/*
 * Maps ChannelPackageDbModel objects to rows of the channel_packages SQLite table through DBFlow's
 * ModelAdapter contract. The column properties and the fixed SQL strings set one column order, and
 * the bind methods and loadFromCursor follow that order when they move values between a model and
 * a statement, ContentValues or a cursor. Date and Boolean columns pass through converters that
 * the constructor takes from the database holder and that the property getters fetch back from the
 * registered adapter instance. Insert, save, update and delete first act on the package row, then
 * pass the model's payment plan and channel preview lists to those types' own adapters.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.converter.BooleanConverter;
import com.raizlabs.android.dbflow.converter.DateConverter;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.TypeConvertedProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.Date;

/**
 * The superclass handles the row itself; the overrides here add the column mapping and the cascade
 * to the two child lists.
 */
public final class ChannelPackageDbModel_Table extends ModelAdapter<ChannelPackageDbModel> {
  /**
   * These static column properties are used to build queries and are the instances returned by
   * getProperty and listed in ALL_COLUMN_PROPERTIES.
   */
  public static final Property<Integer> id = new Property(ChannelPackageDbModel.class, "id");

  public static final Property<String> name = new Property(ChannelPackageDbModel.class, "name");

  public static final Property<String> description = new Property(ChannelPackageDbModel.class, "description");

  /**
   * The date is stored as INTEGER; the getter finds the DateConverter at query time by asking
   * FlowManager for the adapter of the table class and reading its field, and the cast assumes
   * that adapter is this class.
   */
  public static final TypeConvertedProperty<Long, Date> availableSince = new TypeConvertedProperty<Long, Date>(ChannelPackageDbModel.class, "availableSince", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> table) {
          return ((ChannelPackageDbModel_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
        }
      });

  public static final TypeConvertedProperty<Long, Date> availableUntil = new TypeConvertedProperty<Long, Date>(ChannelPackageDbModel.class, "availableUntil", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> table) {
          return ((ChannelPackageDbModel_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterDateConverter;
        }
      });

  public static final Property<String> geoAvailability = new Property(ChannelPackageDbModel.class, "geoAvailability");

  /**
   * Boolean flags are stored as INTEGER and go through the BooleanConverter, looked up the same
   * way; isWithoutExtraAds and isWithBetterQuality follow the same pattern.
   */
  public static final TypeConvertedProperty<Integer, Boolean> isWithHd = new TypeConvertedProperty<Integer, Boolean>(ChannelPackageDbModel.class, "isWithHd", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> table) {
          return ((ChannelPackageDbModel_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterBooleanConverter;
        }
      });

  public static final TypeConvertedProperty<Integer, Boolean> isWithoutExtraAds = new TypeConvertedProperty<Integer, Boolean>(ChannelPackageDbModel.class, "isWithoutExtraAds", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> table) {
          return ((ChannelPackageDbModel_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterBooleanConverter;
        }
      });

  public static final TypeConvertedProperty<Integer, Boolean> isWithBetterQuality = new TypeConvertedProperty<Integer, Boolean>(ChannelPackageDbModel.class, "isWithBetterQuality", true,
      new TypeConvertedProperty.TypeConverterGetter() {
        @Override
        public TypeConverter getTypeConverter(
            Class<?> table) {
          return ((ChannelPackageDbModel_Table)FlowManager.getInstanceAdapter(table)).global_typeConverterBooleanConverter;
        }
      });

  public static final Property<Integer> position = new Property(ChannelPackageDbModel.class, "position");

  /**
   * The order matches the column lists in getCompiledStatementQuery and getCreationQuery; keep all
   * three in step when adding a column.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, name, description, availableSince, availableUntil, geoAvailability, isWithHd, isWithoutExtraAds, isWithBetterQuality, position};

  /**
   * One converter is shared by every date column of this table and read by the static property
   * getters and by the bind and load methods.
   */
  private final DateConverter global_typeConverterDateConverter;

  private final BooleanConverter global_typeConverterBooleanConverter;

  /**
   * The converters come from the holder, keyed by the model-side class (Date, Boolean); the casts
   * throw ClassCastException if the holder has another converter type registered for that class.
   */
  public ChannelPackageDbModel_Table(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
    global_typeConverterDateConverter = (DateConverter)holderDefinition.getTypeConverterForClass(Date.class);
    global_typeConverterBooleanConverter = (BooleanConverter)holderDefinition.getTypeConverterForClass(Boolean.class);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<ChannelPackageDbModel> getModelClass() {
    return ChannelPackageDbModel.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // The case labels are backtick-quoted, so quoting first lets both id and `id` resolve to the
    // id property; for example isWithHd becomes `isWithHd` and returns isWithHd.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch(columnName) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`description`": {
        return description;
      }
      case "`availableSince`": {
        return availableSince;
      }
      case "`availableUntil`": {
        return availableUntil;
      }
      case "`geoAvailability`": {
        return geoAvailability;
      }
      case "`isWithHd`": {
        return isWithHd;
      }
      case "`isWithoutExtraAds`": {
        return isWithoutExtraAds;
      }
      case "`isWithBetterQuality`": {
        return isWithBetterQuality;
      }
      case "`position`": {
        return position;
      }
      // A name that is not a column of this table ends here with an exception rather than a null
      // result.
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  /**
   * Fills the single placeholder of getDeleteStatementQuery, the WHERE `id`=? condition.
   */
  @Override
  public final void bindToDeleteStatement(DatabaseStatement deleteStatement, ChannelPackageDbModel model) {
    deleteStatement.bindLong(1, model.getId());
  }

  /**
   * The indexes are offset by start so the same binding works when the statement has placeholders
   * before these; with start 0, id goes to index 1 and position to 10, matching
   * getCompiledStatementQuery.
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement insertStatement, ChannelPackageDbModel model,
      int start) {
    insertStatement.bindLong(start + 1, model.getId());
    insertStatement.bindStringOrNull(start + 2, model.getName());
    insertStatement.bindStringOrNull(start + 3, model.getDescription());
    // A null date or flag is bound as SQL NULL without calling the converter, so on this path the
    // converter only sees non-null values.
    insertStatement.bindNumberOrNull(start + 4, model.getAvailableSince() != null ? global_typeConverterDateConverter.getDBValue(model.getAvailableSince()) : null);
    insertStatement.bindNumberOrNull(start + 5, model.getAvailableUntil() != null ? global_typeConverterDateConverter.getDBValue(model.getAvailableUntil()) : null);
    insertStatement.bindStringOrNull(start + 6, model.getGeoAvailability());
    insertStatement.bindNumberOrNull(start + 7, model.isWithHd() != null ? global_typeConverterBooleanConverter.getDBValue(model.isWithHd()) : null);
    insertStatement.bindNumberOrNull(start + 8, model.isWithoutExtraAds() != null ? global_typeConverterBooleanConverter.getDBValue(model.isWithoutExtraAds()) : null);
    insertStatement.bindNumberOrNull(start + 9, model.isWithBetterQuality() != null ? global_typeConverterBooleanConverter.getDBValue(model.isWithBetterQuality()) : null);
    insertStatement.bindLong(start + 10, model.getPosition());
  }

  /**
   * The keys carry the same backtick quoting as the table's SQL; a null date or flag is put as
   * null, so that column is written as NULL.
   */
  @Override
  public final void bindToInsertValues(ContentValues values, ChannelPackageDbModel model) {
    values.put("`id`", model.getId());
    values.put("`name`", model.getName());
    values.put("`description`", model.getDescription());
    values.put("`availableSince`", model.getAvailableSince() != null ? global_typeConverterDateConverter.getDBValue(model.getAvailableSince()) : null);
    values.put("`availableUntil`", model.getAvailableUntil() != null ? global_typeConverterDateConverter.getDBValue(model.getAvailableUntil()) : null);
    values.put("`geoAvailability`", model.getGeoAvailability());
    values.put("`isWithHd`", model.isWithHd() != null ? global_typeConverterBooleanConverter.getDBValue(model.isWithHd()) : null);
    values.put("`isWithoutExtraAds`", model.isWithoutExtraAds() != null ? global_typeConverterBooleanConverter.getDBValue(model.isWithoutExtraAds()) : null);
    values.put("`isWithBetterQuality`", model.isWithBetterQuality() != null ? global_typeConverterBooleanConverter.getDBValue(model.isWithBetterQuality()) : null);
    values.put("`position`", model.getPosition());
  }

  /**
   * Indexes 1 to 10 fill the SET list of getUpdateStatementQuery and index 11 fills its WHERE
   * clause; both take model.getId(), so the row is matched and rewritten with the same id.
   */
  @Override
  public final void bindToUpdateStatement(DatabaseStatement updateStatement, ChannelPackageDbModel model) {
    updateStatement.bindLong(1, model.getId());
    updateStatement.bindStringOrNull(2, model.getName());
    updateStatement.bindStringOrNull(3, model.getDescription());
    updateStatement.bindNumberOrNull(4, model.getAvailableSince() != null ? global_typeConverterDateConverter.getDBValue(model.getAvailableSince()) : null);
    updateStatement.bindNumberOrNull(5, model.getAvailableUntil() != null ? global_typeConverterDateConverter.getDBValue(model.getAvailableUntil()) : null);
    updateStatement.bindStringOrNull(6, model.getGeoAvailability());
    updateStatement.bindNumberOrNull(7, model.isWithHd() != null ? global_typeConverterBooleanConverter.getDBValue(model.isWithHd()) : null);
    updateStatement.bindNumberOrNull(8, model.isWithoutExtraAds() != null ? global_typeConverterBooleanConverter.getDBValue(model.isWithoutExtraAds()) : null);
    updateStatement.bindNumberOrNull(9, model.isWithBetterQuality() != null ? global_typeConverterBooleanConverter.getDBValue(model.isWithBetterQuality()) : null);
    updateStatement.bindLong(10, model.getPosition());
    updateStatement.bindLong(11, model.getId());
  }

  /**
   * Runs a COUNT query on channel_packages limited by the id clause, using the given wrapper
   * rather than the default database.
   */
  @Override
  public final boolean exists(ChannelPackageDbModel model, DatabaseWrapper wrapper) {
    return SQLite.selectCountOf().from(ChannelPackageDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  /**
   * The primary key is id alone, so the clause is a single id equality, which exists uses to find
   * the row.
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(ChannelPackageDbModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  /**
   * Plain columns use the OrDefault cursor getters; each converted column is looked up by index
   * first, and an index of -1 (column not in the cursor) or an SQL NULL sends null into the
   * converter instead of reading the cell.
   */
  @Override
  public final void loadFromCursor(FlowCursor cursor, ChannelPackageDbModel model) {
    // The null default means the setter gets a boxed null rather than 0 when the value is absent;
    // position works the same way.
    model.setId(cursor.getIntOrDefault("id", null));
    model.setName(cursor.getStringOrDefault("name"));
    model.setDescription(cursor.getStringOrDefault("description"));
    int index_availableSince = cursor.getColumnIndex("availableSince");
    if(index_availableSince != -1 && !cursor.isNull(index_availableSince)) {
      // For example, a stored long such as 1000 is read with getLong and handed to the
      // DateConverter, whose Date is set on the model.
      model.setAvailableSince(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_availableSince)));
    } else {
      model.setAvailableSince(global_typeConverterDateConverter.getModelValue(null));
    }
    int index_availableUntil = cursor.getColumnIndex("availableUntil");
    if(index_availableUntil != -1 && !cursor.isNull(index_availableUntil)) {
      model.setAvailableUntil(global_typeConverterDateConverter.getModelValue(cursor.getLong(index_availableUntil)));
    } else {
      model.setAvailableUntil(global_typeConverterDateConverter.getModelValue(null));
    }
    model.setGeoAvailability(cursor.getStringOrDefault("geoAvailability"));
    int index_isWithHd = cursor.getColumnIndex("isWithHd");
    if(index_isWithHd != -1 && !cursor.isNull(index_isWithHd)) {
      // The stored int goes through the BooleanConverter, and the same
      // check-the-index-then-convert pattern repeats for the two flags below.
      model.setWithHd(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isWithHd)));
    } else {
      model.setWithHd(global_typeConverterBooleanConverter.getModelValue(null));
    }
    int index_isWithoutExtraAds = cursor.getColumnIndex("isWithoutExtraAds");
    if(index_isWithoutExtraAds != -1 && !cursor.isNull(index_isWithoutExtraAds)) {
      model.setWithoutExtraAds(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isWithoutExtraAds)));
    } else {
      model.setWithoutExtraAds(global_typeConverterBooleanConverter.getModelValue(null));
    }
    int index_isWithBetterQuality = cursor.getColumnIndex("isWithBetterQuality");
    if(index_isWithBetterQuality != -1 && !cursor.isNull(index_isWithBetterQuality)) {
      model.setWithBetterQuality(global_typeConverterBooleanConverter.getModelValue(cursor.getInt(index_isWithBetterQuality)));
    } else {
      model.setWithBetterQuality(global_typeConverterBooleanConverter.getModelValue(null));
    }
    model.setPosition(cursor.getIntOrDefault("position", null));
    // Both getters are called and their results discarded, so whatever they do to the model
    // happens on every load.
    model.getPaymentPlans();
    model.getChannelPreviews();
  }

  @Override
  public final ChannelPackageDbModel newInstance() {
    return new ChannelPackageDbModel();
  }

  /**
   * The package row is deleted first, then each non-null child list goes to its own adapter's
   * deleteAll; the returned flag reflects only the package row.
   */
  @Override
  public final boolean delete(ChannelPackageDbModel model) {
    boolean successful = super.delete(model);
    if(model.getPaymentPlans() != null) {
      FlowManager.getInstanceAdapter(PaymentPlanDbModel.class)
          .deleteAll(model.getPaymentPlans());
    }
    // The field is cleared even when the list was already null, so after delete the model holds no
    // child list.
    model.paymentPlans = null;
    if(model.getChannelPreviews() != null) {
      FlowManager.getInstanceAdapter(ChannelPreviewDbModel.class)
          .deleteAll(model.getChannelPreviews());
    }
    model.channelPreviews = null;
    return successful;
  }

  /**
   * Children are written only when their list is non-null, after the package row; the returned
   * value comes from the package insert alone and says nothing about the child inserts.
   */
  @Override
  public final long insert(ChannelPackageDbModel model) {
    long result = super.insert(model);
    if(model.getPaymentPlans() != null) {
      FlowManager.getInstanceAdapter(PaymentPlanDbModel.class)
          .insertAll(model.getPaymentPlans());
    }
    if(model.getChannelPreviews() != null) {
      FlowManager.getInstanceAdapter(ChannelPreviewDbModel.class)
          .insertAll(model.getChannelPreviews());
    }
    return result;
  }

  /**
   * Save follows the same order as insert, calling saveAll on each non-null child list after the
   * package row; update does the same with updateAll.
   */
  @Override
  public final boolean save(ChannelPackageDbModel model) {
    boolean successful = super.save(model);
    if(model.getPaymentPlans() != null) {
      FlowManager.getInstanceAdapter(PaymentPlanDbModel.class)
          .saveAll(model.getPaymentPlans());
    }
    if(model.getChannelPreviews() != null) {
      FlowManager.getInstanceAdapter(ChannelPreviewDbModel.class)
          .saveAll(model.getChannelPreviews());
    }
    return successful;
  }

  @Override
  public final boolean update(ChannelPackageDbModel model) {
    boolean successful = super.update(model);
    if(model.getPaymentPlans() != null) {
      FlowManager.getInstanceAdapter(PaymentPlanDbModel.class)
          .updateAll(model.getPaymentPlans());
    }
    if(model.getChannelPreviews() != null) {
      FlowManager.getInstanceAdapter(ChannelPreviewDbModel.class)
          .updateAll(model.getChannelPreviews());
    }
    return successful;
  }

  /**
   * These overloads pass the caller's wrapper to the child adapters as well, so the package row
   * and its children are written through the same database wrapper.
   */
  @Override
  public final long insert(ChannelPackageDbModel model, DatabaseWrapper wrapper) {
    long result = super.insert(model, wrapper);
    if(model.getPaymentPlans() != null) {
      FlowManager.getInstanceAdapter(PaymentPlanDbModel.class)
          .insertAll(model.getPaymentPlans(), wrapper);
    }
    if(model.getChannelPreviews() != null) {
      FlowManager.getInstanceAdapter(ChannelPreviewDbModel.class)
          .insertAll(model.getChannelPreviews(), wrapper);
    }
    return result;
  }

  @Override
  public final boolean save(ChannelPackageDbModel model, DatabaseWrapper wrapper) {
    boolean successful = super.save(model, wrapper);
    if(model.getPaymentPlans() != null) {
      FlowManager.getInstanceAdapter(PaymentPlanDbModel.class)
          .saveAll(model.getPaymentPlans(), wrapper);
    }
    if(model.getChannelPreviews() != null) {
      FlowManager.getInstanceAdapter(ChannelPreviewDbModel.class)
          .saveAll(model.getChannelPreviews(), wrapper);
    }
    return successful;
  }

  @Override
  public final boolean update(ChannelPackageDbModel model, DatabaseWrapper wrapper) {
    boolean successful = super.update(model, wrapper);
    if(model.getPaymentPlans() != null) {
      FlowManager.getInstanceAdapter(PaymentPlanDbModel.class)
          .updateAll(model.getPaymentPlans(), wrapper);
    }
    if(model.getChannelPreviews() != null) {
      FlowManager.getInstanceAdapter(ChannelPreviewDbModel.class)
          .updateAll(model.getChannelPreviews(), wrapper);
    }
    return successful;
  }

  /**
   * Same order as delete(model): the package row, then payment plans, then channel previews, each
   * on the given wrapper, with both fields cleared afterwards.
   */
  @Override
  public final boolean delete(ChannelPackageDbModel model, DatabaseWrapper wrapper) {
    boolean successful = super.delete(model, wrapper);
    if(model.getPaymentPlans() != null) {
      FlowManager.getInstanceAdapter(PaymentPlanDbModel.class)
          .deleteAll(model.getPaymentPlans(), wrapper);
    }
    model.paymentPlans = null;
    if(model.getChannelPreviews() != null) {
      FlowManager.getInstanceAdapter(ChannelPreviewDbModel.class)
          .deleteAll(model.getChannelPreviews(), wrapper);
    }
    model.channelPreviews = null;
    return successful;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Ten placeholders in ALL_COLUMN_PROPERTIES order; bindToInsertStatement fills them from start
    // + 1.
    return "INSERT INTO `channel_packages`(`id`,`name`,`description`,`availableSince`,`availableUntil`,`geoAvailability`,`isWithHd`,`isWithoutExtraAds`,`isWithBetterQuality`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // Dates and booleans are declared INTEGER to hold the converters' database values, id is the
    // only primary key column, and IF NOT EXISTS lets the call run against an existing table
    // without error.
    return "CREATE TABLE IF NOT EXISTS `channel_packages`(`id` INTEGER, `name` TEXT, `description` TEXT, `availableSince` INTEGER, `availableUntil` INTEGER, `geoAvailability` TEXT, `isWithHd` INTEGER, `isWithoutExtraAds` INTEGER, `isWithBetterQuality` INTEGER, `position` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `channel_packages` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    // The name comes back already backtick-quoted, as in the SQL strings here.
    return "`channel_packages`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Eleven placeholders: ten for SET in column order and one for the WHERE id, matching the
    // indexes in bindToUpdateStatement.
    return "UPDATE `channel_packages` SET `id`=?,`name`=?,`description`=?,`availableSince`=?,`availableUntil`=?,`geoAvailability`=?,`isWithHd`=?,`isWithoutExtraAds`=?,`isWithBetterQuality`=?,`position`=? WHERE `id`=?";
  }
}
