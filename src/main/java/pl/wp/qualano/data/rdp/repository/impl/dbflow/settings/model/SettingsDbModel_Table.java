/*
 * Maps SettingsDbModel objects to rows of the `settings` SQLite table through DBFlow's
 * ModelAdapter, with one typed Property per column and fixed SQL text for creating the table and
 * inserting, updating and deleting a row. Each query string is paired with a bind method that
 * fills its ? placeholders from a model's getters, while loadFromCursor goes the other way and
 * copies one cursor row into an instance made by newInstance. One column order is shared by
 * ALL_COLUMN_PROPERTIES, the insert and update queries and the binders, so they must change
 * together. Booleans are stored as INTEGER 1 or 0, and the two text columns swap null for a fixed
 * default on write and on read.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class SettingsDbModel_Table extends ModelAdapter<SettingsDbModel> {

  /**
   * Typed column handle used to build queries such as id.eq(5); it is also the primary key used by
   * the delete, update and exists paths.
   */
  public static final Property<Integer> id =
      new Property<>(SettingsDbModel.class, "id");

  /**
   * Text column; a null value on the model is written as an empty string and read back as one, so
   * null never survives a round trip.
   */
  public static final Property<String> recentlyWatchedChannelId =
      new Property<>(SettingsDbModel.class, "recentlyWatchedChannelId");

  /**
   * Boolean properties like this one map to INTEGER columns holding 1 for true and 0 for false.
   */
  public static final Property<Boolean> autoPlayEnabled =
      new Property<>(SettingsDbModel.class, "autoPlayEnabled");

  public static final Property<Boolean> keepPlayingInBackground =
      new Property<>(SettingsDbModel.class, "keepPlayingInBackground");

  public static final Property<Boolean> isCellularUsageAllowed =
      new Property<>(SettingsDbModel.class, "isCellularUsageAllowed");

  public static final Property<Boolean> shouldPushPermissionDialogBeDisplayed =
      new Property<>(SettingsDbModel.class, "shouldPushPermissionDialogBeDisplayed");

  public static final Property<Boolean> pushesEnabled =
      new Property<>(SettingsDbModel.class, "pushesEnabled");

  /**
   * Text column whose null value is written as "NEW" and whose missing or NULL cell is read back
   * as "NEW".
   */
  public static final Property<String> installationType =
      new Property<>(SettingsDbModel.class, "installationType");

  /**
   * Integer columns like this one are bound with bindLong from int getters, so they are widened
   * without loss.
   */
  public static final Property<Integer> appVersionCode =
      new Property<>(SettingsDbModel.class, "appVersionCode");

  public static final Property<Integer> seenOnboardingVersionCode =
      new Property<>(SettingsDbModel.class, "seenOnboardingVersionCode");

  public static final Property<Integer> startsFromInstallation =
      new Property<>(SettingsDbModel.class, "startsFromInstallation");

  public static final Property<Boolean> shouldBackgroundPlayingDialogBeDisplayed =
      new Property<>(SettingsDbModel.class, "shouldBackgroundPlayingDialogBeDisplayed");

  public static final Property<Boolean> arePushesMigratedToFirebase =
      new Property<>(SettingsDbModel.class, "arePushesMigratedToFirebase");

  public static final Property<Boolean> shouldUpdateDialogBeDisplayed =
      new Property<>(SettingsDbModel.class, "shouldUpdateDialogBeDisplayed");

  public static final Property<Boolean> areWorkersDeleted =
      new Property<>(SettingsDbModel.class, "areWorkersDeleted");

  /**
   * Order here matches the column order of the insert and update queries and the bind indices 1 to
   * 15; a new column has to be added in the same position everywhere in this class.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[] {id, recentlyWatchedChannelId,
      autoPlayEnabled, keepPlayingInBackground, isCellularUsageAllowed, shouldPushPermissionDialogBeDisplayed,
      pushesEnabled, installationType, appVersionCode, seenOnboardingVersionCode, startsFromInstallation, shouldBackgroundPlayingDialogBeDisplayed, arePushesMigratedToFirebase, shouldUpdateDialogBeDisplayed, areWorkersDeleted};

  /**
   * The database definition is handed to the base adapter, which ties this table to that database.
   */
  public SettingsDbModel_Table(DatabaseDefinition databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(SettingsDbModel model) {
    // Builds a WHERE clause on the primary key alone; exists relies on it to find a row, so a
    // model with id 3 yields the condition `id`=3.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    // Returns the shared static array itself, so callers see the same instance on every call.
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both "id" and "`id`" reach the "`id`" case
    // below.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`arePushesMigratedToFirebase`": {
        return arePushesMigratedToFirebase;
      }
      case "`keepPlayingInBackground`": {
        return keepPlayingInBackground;
      }
      case "`isCellularUsageAllowed`": {
        return isCellularUsageAllowed;
      }
      case "`startsFromInstallation`": {
        return startsFromInstallation;
      }
      case "`areWorkersDeleted`": {
        return areWorkersDeleted;
      }
      case "`autoPlayEnabled`": {
        return autoPlayEnabled;
      }
      case "`appVersionCode`": {
        return appVersionCode;
      }
      case "`pushesEnabled`": {
        return pushesEnabled;
      }
      case "`recentlyWatchedChannelId`": {
        return recentlyWatchedChannelId;
      }
      case "`installationType`": {
        return installationType;
      }
      case "`seenOnboardingVersionCode`": {
        return seenOnboardingVersionCode;
      }
      case "`id`": {
        return id;
      }
      case "`shouldUpdateDialogBeDisplayed`": {
        return shouldUpdateDialogBeDisplayed;
      }
      case "`shouldPushPermissionDialogBeDisplayed`": {
        return shouldPushPermissionDialogBeDisplayed;
      }
      case "`shouldBackgroundPlayingDialogBeDisplayed`": {
        return shouldBackgroundPlayingDialogBeDisplayed;
      }
      // Any name that is not one of the fifteen columns of this table ends up here and throws,
      // rather than returning null.
      default:
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }

  @Override
  public final String getTableName() {
    // The backticks let the name be dropped straight into SQL text.
    return "`settings`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Sixteen placeholders: fifteen SET values in column order, then the WHERE id;
    // bindToUpdateStatement binds the same id into both slot 1 and slot 16.
    return "UPDATE `settings` SET `id`=?,`recentlyWatchedChannelId`=?,`autoPlayEnabled`=?,`keepPlayingInBackground`=?,`isCellularUsageAllowed`=?,`shouldPushPermissionDialogBeDisplayed`=?,`pushesEnabled`=?,`installationType`=?,`appVersionCode`=?,`seenOnboardingVersionCode`=?,`startsFromInstallation`=?,`shouldBackgroundPlayingDialogBeDisplayed`=?,`arePushesMigratedToFirebase`=?,`shouldUpdateDialogBeDisplayed`=?,`areWorkersDeleted`=? WHERE `id`=?";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fifteen placeholders in the same order as ALL_COLUMN_PROPERTIES; bindToInsertStatement fills
    // them.
    return "INSERT INTO `settings`(`id`,`recentlyWatchedChannelId`,`autoPlayEnabled`,`keepPlayingInBackground`,`isCellularUsageAllowed`,`shouldPushPermissionDialogBeDisplayed`,`pushesEnabled`,`installationType`,`appVersionCode`,`seenOnboardingVersionCode`,`startsFromInstallation`,`shouldBackgroundPlayingDialogBeDisplayed`,`arePushesMigratedToFirebase`,`shouldUpdateDialogBeDisplayed`,`areWorkersDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS leaves an existing table unchanged, so changing the column list here does not
    // alter a table that is already there.
    return "CREATE TABLE IF NOT EXISTS `settings`(`id` INTEGER, `recentlyWatchedChannelId` TEXT, `autoPlayEnabled` INTEGER, `keepPlayingInBackground` INTEGER, `isCellularUsageAllowed` INTEGER, `shouldPushPermissionDialogBeDisplayed` INTEGER, `pushesEnabled` INTEGER, `installationType` TEXT, `appVersionCode` INTEGER, `seenOnboardingVersionCode` INTEGER, `startsFromInstallation` INTEGER, `shouldBackgroundPlayingDialogBeDisplayed` INTEGER, `arePushesMigratedToFirebase` INTEGER, `shouldUpdateDialogBeDisplayed` INTEGER, `areWorkersDeleted` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single placeholder is the primary key, filled by bindToDeleteStatement.
    return "DELETE FROM `settings` WHERE `id`=?";
  }

  @Override
  public final Class<SettingsDbModel> getModelClass() {
    return SettingsDbModel.class;
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, SettingsDbModel model, int start) {
    statement.bindLong(1 + start, model.getId());
    // The library binder is not given null here; a missing channel id becomes an empty string,
    // matching the read default in loadFromCursor.
    if (model.getRecentlyWatchedChannelId() != null) {
      statement.bindString(2 + start, model.getRecentlyWatchedChannelId());
    } else {
      statement.bindString(2 + start, "");
    }
    // Booleans become 1L or 0L; a model with autoplay on and pushes off binds 1 at slot 3 and 0 at
    // slot 7.
    statement.bindLong(3 + start, model.getAutoPlayEnabled()? 1L : 0L);
    statement.bindLong(4 + start, model.getKeepPlayingInBackground()? 1L : 0L);
    statement.bindLong(5 + start, model.isCellularUsageAllowed()? 1L : 0L);
    statement.bindLong(6 + start, model.getShouldPushPermissionDialogBeDisplayed()? 1L : 0L);
    statement.bindLong(7 + start, model.getPushesEnabled()? 1L : 0L);
    // A null installation type is stored as "NEW", the same value loadFromCursor falls back to.
    if (model.getInstallationType() != null) {
      statement.bindString(8 + start, model.getInstallationType());
    } else {
      statement.bindString(8 + start, "NEW");
    }
    statement.bindLong(9 + start, model.getAppVersionCode());
    statement.bindLong(10 + start, model.getSeenOnboardingVersionCode());
    statement.bindLong(11 + start, model.getStartsFromInstallation());
    statement.bindLong(12 + start, model.getShouldBackgroundPlayingDialogBeDisplayed()? 1L : 0L);
    statement.bindLong(13 + start, model.getArePushesMigratedToFirebase()? 1L : 0L);
    statement.bindLong(14 + start, model.getShouldUpdateDialogBeDisplayed()? 1L : 0L);
    statement.bindLong(15 + start, model.getAreWorkersDeleted()? 1L : 0L);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, SettingsDbModel model) {
    // Binds only the key; the other fields of the model have no effect on which row is deleted.
    statement.bindLong(1, model.getId());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, SettingsDbModel model) {
    statement.bindLong(1, model.getId());
    if (model.getRecentlyWatchedChannelId() != null) {
      statement.bindString(2, model.getRecentlyWatchedChannelId());
    } else {
      statement.bindString(2, "");
    }
    statement.bindLong(3, model.getAutoPlayEnabled()? 1L : 0L);
    statement.bindLong(4, model.getKeepPlayingInBackground()? 1L : 0L);
    statement.bindLong(5, model.isCellularUsageAllowed()? 1L : 0L);
    statement.bindLong(6, model.getShouldPushPermissionDialogBeDisplayed()? 1L : 0L);
    statement.bindLong(7, model.getPushesEnabled()? 1L : 0L);
    if (model.getInstallationType() != null) {
      statement.bindString(8, model.getInstallationType());
    } else {
      statement.bindString(8, "NEW");
    }
    statement.bindLong(9, model.getAppVersionCode());
    statement.bindLong(10, model.getSeenOnboardingVersionCode());
    statement.bindLong(11, model.getStartsFromInstallation());
    statement.bindLong(12, model.getShouldBackgroundPlayingDialogBeDisplayed()? 1L : 0L);
    statement.bindLong(13, model.getArePushesMigratedToFirebase()? 1L : 0L);
    statement.bindLong(14, model.getShouldUpdateDialogBeDisplayed()? 1L : 0L);
    statement.bindLong(15, model.getAreWorkersDeleted()? 1L : 0L);
    // Slot 16 is the WHERE id, and it is the same value as slot 1, so a model with id 7 updates
    // the row whose id is 7 and leaves its key unchanged.
    statement.bindLong(16, model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, SettingsDbModel model) {
    values.put("`id`", model.getId());
    values.put("`recentlyWatchedChannelId`", model.getRecentlyWatchedChannelId() != null ? model.getRecentlyWatchedChannelId() : "");
    values.put("`autoPlayEnabled`", model.getAutoPlayEnabled() ? 1 : 0);
    values.put("`keepPlayingInBackground`", model.getKeepPlayingInBackground() ? 1 : 0);
    values.put("`isCellularUsageAllowed`", model.isCellularUsageAllowed() ? 1 : 0);
    values.put("`shouldPushPermissionDialogBeDisplayed`", model.getShouldPushPermissionDialogBeDisplayed() ? 1 : 0);
    values.put("`pushesEnabled`", model.getPushesEnabled() ? 1 : 0);
    values.put("`installationType`", model.getInstallationType() != null ? model.getInstallationType() : "NEW");
    values.put("`appVersionCode`", model.getAppVersionCode());
    values.put("`seenOnboardingVersionCode`", model.getSeenOnboardingVersionCode());
    values.put("`startsFromInstallation`", model.getStartsFromInstallation());
    values.put("`shouldBackgroundPlayingDialogBeDisplayed`", model.getShouldBackgroundPlayingDialogBeDisplayed() ? 1 : 0);
    values.put("`arePushesMigratedToFirebase`", model.getArePushesMigratedToFirebase() ? 1 : 0);
    values.put("`shouldUpdateDialogBeDisplayed`", model.getShouldUpdateDialogBeDisplayed() ? 1 : 0);
    values.put("`areWorkersDeleted`", model.getAreWorkersDeleted() ? 1 : 0);
  }

  @Override
  public final boolean exists(SettingsDbModel model, DatabaseWrapper wrapper) {
    // Counts rows whose id equals the model's id by reusing getPrimaryConditionClause, so only the
    // key decides whether the row is found.
    return SQLite.selectCountOf().from(SettingsDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, SettingsDbModel model) {
    // getIntOrDefault and getStringOrDefault look a column up by name and use their fallback when
    // the column is missing from the cursor or holds NULL; for ints that fallback is the cursor's
    // own default.
    model.setId(cursor.getIntOrDefault("id"));
    model.setRecentlyWatchedChannelId(cursor.getStringOrDefault("recentlyWatchedChannelId", ""));
    // Each boolean is read the same way: an index of -1 means the column is absent from this
    // cursor, and that case or a NULL cell sets false instead of reading the value.
    int index_autoPlayEnabled = cursor.getColumnIndex("autoPlayEnabled");
    if (index_autoPlayEnabled != -1 && !cursor.isNull(index_autoPlayEnabled)) {
      model.setAutoPlayEnabled(cursor.getBoolean(index_autoPlayEnabled));
    } else {
      model.setAutoPlayEnabled(false);
    }
    int index_keepPlayingInBackground = cursor.getColumnIndex("keepPlayingInBackground");
    if (index_keepPlayingInBackground != -1 && !cursor.isNull(index_keepPlayingInBackground)) {
      model.setKeepPlayingInBackground(cursor.getBoolean(index_keepPlayingInBackground));
    } else {
      model.setKeepPlayingInBackground(false);
    }
    int index_isCellularUsageAllowed = cursor.getColumnIndex("isCellularUsageAllowed");
    if (index_isCellularUsageAllowed != -1 && !cursor.isNull(index_isCellularUsageAllowed)) {
      // The setter name differs from the column name here, so a rename has to keep both in line.
      model.setCellularUsageAllowed(cursor.getBoolean(index_isCellularUsageAllowed));
    } else {
      model.setCellularUsageAllowed(false);
    }
    int index_shouldPushPermissionDialogBeDisplayed = cursor.getColumnIndex("shouldPushPermissionDialogBeDisplayed");
    if (index_shouldPushPermissionDialogBeDisplayed != -1 && !cursor.isNull(index_shouldPushPermissionDialogBeDisplayed)) {
      model.setShouldPushPermissionDialogBeDisplayed(cursor.getBoolean(index_shouldPushPermissionDialogBeDisplayed));
    } else {
      model.setShouldPushPermissionDialogBeDisplayed(false);
    }
    int index_pushesEnabled = cursor.getColumnIndex("pushesEnabled");
    if (index_pushesEnabled != -1 && !cursor.isNull(index_pushesEnabled)) {
      model.setPushesEnabled(cursor.getBoolean(index_pushesEnabled));
    } else {
      model.setPushesEnabled(false);
    }
    // Falls back to "NEW" for a missing or NULL cell, so a row stored without a type still reads
    // as "NEW".
    model.setInstallationType(cursor.getStringOrDefault("installationType", "NEW"));
    // The three integer counters are read by column name, so their position in the cursor does not
    // matter.
    model.setAppVersionCode(cursor.getIntOrDefault("appVersionCode"));
    model.setSeenOnboardingVersionCode(cursor.getIntOrDefault("seenOnboardingVersionCode"));
    model.setStartsFromInstallation(cursor.getIntOrDefault("startsFromInstallation"));
    int index_shouldBackgroundPlayingDialogBeDisplayed = cursor.getColumnIndex("shouldBackgroundPlayingDialogBeDisplayed");
    if (index_shouldBackgroundPlayingDialogBeDisplayed != -1 && !cursor.isNull(index_shouldBackgroundPlayingDialogBeDisplayed)) {
      model.setShouldBackgroundPlayingDialogBeDisplayed(cursor.getBoolean(index_shouldBackgroundPlayingDialogBeDisplayed));
    } else {
      model.setShouldBackgroundPlayingDialogBeDisplayed(false);
    }
    int index_arePushesMigratedToFirebase = cursor.getColumnIndex("arePushesMigratedToFirebase");
    if (index_arePushesMigratedToFirebase != -1 && !cursor.isNull(index_arePushesMigratedToFirebase)) {
      model.setArePushesMigratedToFirebase(cursor.getBoolean(index_arePushesMigratedToFirebase));
    } else {
      model.setArePushesMigratedToFirebase(false);
    }
    int index_shouldUpdateDialogBeDisplayed = cursor.getColumnIndex("shouldUpdateDialogBeDisplayed");
    if (index_shouldUpdateDialogBeDisplayed != -1 && !cursor.isNull(index_shouldUpdateDialogBeDisplayed)) {
      model.setShouldUpdateDialogBeDisplayed(cursor.getBoolean(index_shouldUpdateDialogBeDisplayed));
    } else {
      model.setShouldUpdateDialogBeDisplayed(false);
    }
    int index_areWorkersDeleted = cursor.getColumnIndex("areWorkersDeleted");
    if (index_areWorkersDeleted != -1 && !cursor.isNull(index_areWorkersDeleted)) {
      model.setAreWorkersDeleted(cursor.getBoolean(index_areWorkersDeleted));
    } else {
      model.setAreWorkersDeleted(false);
    }
  }

  @Override
  public final SettingsDbModel newInstance() {
    // Gives the library an empty model for loadFromCursor to fill; every field is set there, so no
    // value from the constructor is left once a row is loaded.
    return new SettingsDbModel();
  }
}
