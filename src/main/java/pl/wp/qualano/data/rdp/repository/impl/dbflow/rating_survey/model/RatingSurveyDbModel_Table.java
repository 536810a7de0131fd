/*
 * Maps RatingSurveyDbModel objects to and from the rating_surveys table for DBFlow's ModelAdapter.
 * The static Property constants name the five columns, and getCreationQuery defines the table with
 * id as its primary key. The bind methods fill the placeholders of the insert, update and delete
 * query strings, and their positions must follow the column order written in those strings.
 * loadFromCursor reads a row back into a model. A null state is stored as an empty string, while
 * the two timestamps may be stored as SQL NULL.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.model;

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

public final class RatingSurveyDbModel_Table extends ModelAdapter<RatingSurveyDbModel> {
  /**
   * id is the primary key, so it drives getPrimaryConditionClause, exists and the WHERE clauses of
   * update and delete.
   */
  public static final Property<Integer> id = new Property<Integer>(RatingSurveyDbModel.class, "id");

  public static final Property<String> state = new Property<String>(RatingSurveyDbModel.class, "state");

  public static final Property<Long> stateUpdateInMillis = new Property<Long>(RatingSurveyDbModel.class, "stateUpdateInMillis");

  public static final Property<Long> lastDismissTimeInMillis = new Property<Long>(RatingSurveyDbModel.class, "lastDismissTimeInMillis");

  public static final Property<Integer> dismissesCount = new Property<Integer>(RatingSurveyDbModel.class, "dismissesCount");

  /**
   * The order here matches the column order of the insert and update queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,state,stateUpdateInMillis,lastDismissTimeInMillis,dismissesCount};

  public RatingSurveyDbModel_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RatingSurveyDbModel> getModelClass() {
    return RatingSurveyDbModel.class;
  }

  @Override
  public final String getTableName() {
    return "`rating_surveys`";
  }

  @Override
  public final RatingSurveyDbModel newInstance() {
    return new RatingSurveyDbModel();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps the name in backticks, so both "state" and "`state`" reach the quoted
    // case labels. Any other name falls through to the exception below.
    String columnName = QueryBuilder.quoteIfNeeded(name);
    switch (columnName) {
      case "`state`": {
        return state;
      }
      case "`lastDismissTimeInMillis`": {
        return lastDismissTimeInMillis;
      }
      case "`id`": {
        return id;
      }
      case "`stateUpdateInMillis`": {
        return stateUpdateInMillis;
      }
      case "`dismissesCount`": {
        return dismissesCount;
      }
      default: 
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement,
      RatingSurveyDbModel model, int start) {
    // start offsets every position. With start 0, id binds to 1 and dismissesCount binds to 5,
    // matching the five placeholders in getCompiledStatementQuery.
    statement.bindLong((start + 1),model.getId());
    // A null state is written as "", and loadFromCursor also defaults to "". So a null state and
    // an empty one both read back as "".
    if (model.getState() != null) {
      statement.bindString((start + 2), model.getState());
    } else  {
      statement.bindString((start + 2), "");
    }

    // bindNumberOrNull stores a null timestamp as SQL NULL, which loadFromCursor turns back into
    // null.
    statement.bindNumberOrNull((start + 3), model.getStateUpdateInMillis());
    statement.bindNumberOrNull((start + 4), model.getLastDismissTimeInMillis());
    statement.bindLong((start + 5), model.getDismissesCount());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RatingSurveyDbModel model) {
    // Positions 1 to 5 are the SET values and 6 is the WHERE id=? placeholder. Both take the
    // model's current id, so the update changes the row that already carries that id.
    statement.bindLong(1,model.getId());
    if (model.getState() != null) {
      statement.bindString(2, model.getState());
    } else  {
      statement.bindString(2, "");
    }

    statement.bindNumberOrNull(3, model.getStateUpdateInMillis());
    statement.bindNumberOrNull(4, model.getLastDismissTimeInMillis());
    statement.bindLong(5, model.getDismissesCount());
    statement.bindLong(6,model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RatingSurveyDbModel model) {
    // The delete query has a single placeholder, the id.
    statement.bindLong(1,model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RatingSurveyDbModel model) {
    // Keys carry the same backtick quoting as the column names, and state follows the same
    // null-to-empty rule as the statement binding.
    values.put("`id`",model.getId());
    values.put("`state`",model.getState() != null ?model.getState(): "");

    values.put("`stateUpdateInMillis`",model.getStateUpdateInMillis());
    values.put("`lastDismissTimeInMillis`",model.getLastDismissTimeInMillis());
    values.put("`dismissesCount`",model.getDismissesCount());
  }

  @Override
  public final boolean exists(RatingSurveyDbModel model, DatabaseWrapper wrapper) {
    // Counts the rows that match the id clause. hasData is true when at least one row matches.
    return SQLite.selectCountOf().from(RatingSurveyDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RatingSurveyDbModel model) {
    // The clause tests only id, the table's single-column primary key.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against an existing table without failing. No column has a NOT
    // NULL constraint.
    return "CREATE TABLE IF NOT EXISTS `rating_surveys`(`id` INTEGER, `state` TEXT, `stateUpdateInMillis` INTEGER, `lastDismissTimeInMillis` INTEGER, `dismissesCount` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RatingSurveyDbModel model) {
    // Without an explicit default, getIntOrDefault supplies the library default when id or
    // dismissesCount is NULL.
    model.setId(cursor.getIntOrDefault("id"));
    model.setState(cursor.getStringOrDefault("state", ""));

    // A null default keeps a missing timestamp null instead of turning it into 0.
    model.setStateUpdateInMillis(cursor.getLongOrDefault("stateUpdateInMillis", null));
    model.setLastDismissTimeInMillis(cursor.getLongOrDefault("lastDismissTimeInMillis", null));
    model.setDismissesCount(cursor.getIntOrDefault("dismissesCount"));
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `rating_surveys`(`id`,`state`,`stateUpdateInMillis`,`lastDismissTimeInMillis`,`dismissesCount`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The trailing WHERE `id`=? is the sixth placeholder, bound by bindToUpdateStatement.
    return "UPDATE `rating_surveys` SET `id`=?,`state`=?,`stateUpdateInMillis`=?,`lastDismissTimeInMillis`=?,`dismissesCount`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `rating_surveys` WHERE `id`=?";
  }
}
