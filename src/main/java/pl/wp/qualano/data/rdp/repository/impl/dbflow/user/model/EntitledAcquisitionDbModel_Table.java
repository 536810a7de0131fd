/*
 * DBFlow ModelAdapter that stores EntitledAcquisitionDbModel in the table
 * user_entitled_acquisitions. The table has a single column, name, which is also the whole primary
 * key. Each SQL string with ? placeholders is paired with a bind method that fills them from
 * model.getName(). loadFromCursor reads a row back into a model. exists and
 * getPrimaryConditionClause find a row by matching name. Because name is the entire key, an update
 * can only rewrite a row's name to the same value it is found by.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class EntitledAcquisitionDbModel_Table extends ModelAdapter<EntitledAcquisitionDbModel> {
  /**
   * Typed column reference used to build queries such as the name.eq condition in
   * getPrimaryConditionClause.
   */
  public static final Property<String> name = new Property<String>(EntitledAcquisitionDbModel.class, "name");

  /**
   * Holds the table's only column, in the same order as the insert statement's column list.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{name};

  public EntitledAcquisitionDbModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<EntitledAcquisitionDbModel> getModelClass() {
    return EntitledAcquisitionDbModel.class;
  }

  @Override
  public final String getTableName() {
    return "`user_entitled_acquisitions`";
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded wraps a bare name in backticks, so both name and `name` reach the single case
    // below. Any other column throws.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
      case "`name`":{
        return name;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes running this again harmless. The primary key on name means inserting a
    // name that is already stored violates the key.
    return "CREATE TABLE IF NOT EXISTS `user_entitled_acquisitions`(`name` TEXT, PRIMARY KEY(`name`))";
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      EntitledAcquisitionDbModel model, int start) {
    // start shifts the placeholder index so this binding can sit after other values in a larger
    // statement. With start 0, the name goes to placeholder 1 of the INSERT query.
    statement.bindStringOrNull(1 + start, model.getName());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement,
      EntitledAcquisitionDbModel model) {
    // Placeholder 1 is the SET value and placeholder 2 is the WHERE value of the UPDATE query.
    // Both receive the same name, so the matched row keeps its name.
    statement.bindStringOrNull(1, model.getName());
    statement.bindStringOrNull(2, model.getName());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement,
      EntitledAcquisitionDbModel model) {
    // Fills the single WHERE placeholder of the DELETE query, removing the row whose name equals
    // the model's.
    statement.bindStringOrNull(1, model.getName());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, EntitledAcquisitionDbModel model) {
    // The key is the backtick-quoted column name, the same form getProperty accepts.
    values.put("`name`", model.getName());
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EntitledAcquisitionDbModel model) {
    // getStringOrDefault gives the cursor's default instead of failing when the column is missing
    // or NULL.
    model.setName(cursor.getStringOrDefault("name"));
  }

  @Override
  public final boolean exists(EntitledAcquisitionDbModel model, DatabaseWrapper wrapper) {
    // Runs a COUNT over the rows that match the model's name and is true when at least one such
    // row exists.
    return SQLite.selectCountOf().from(EntitledAcquisitionDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(EntitledAcquisitionDbModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The key has one column, so the clause is the single equality test name = model name.
    clause.and(name.eq(model.getName()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Its one placeholder is filled by bindToInsertStatement.
    return "INSERT INTO `user_entitled_acquisitions`(`name`) VALUES (?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // Its one placeholder is filled by bindToDeleteStatement.
    return "DELETE FROM `user_entitled_acquisitions` WHERE `name`=?";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // Its two placeholders are filled by bindToUpdateStatement with the same name, first for SET
    // and then for WHERE.
    return "UPDATE `user_entitled_acquisitions` SET `name`=? WHERE `name`=?";
  }

  @Override
  public final EntitledAcquisitionDbModel newInstance() {
    // Returns an empty model, for example for loadFromCursor to fill from a row.
    return new EntitledAcquisitionDbModel();
  }
}
