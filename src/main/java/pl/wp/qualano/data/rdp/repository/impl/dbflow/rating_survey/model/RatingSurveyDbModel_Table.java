package pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.model;

import android.content.ContentValues;

import jf.l_2;

import kf.a_2;
import kf.b_2;

import of.d_2;

import qf.g_2;
import qf.i_2;
import qf.j_2;

/**
 * Table adapter for rating_surveys; column order here must match the insert, update and cursor
 * binding below.
 */
public final class RatingSurveyDbModel_Table extends d_2<RatingSurveyDbModel> {
  public static final b_2<Integer> id = new b_2<Integer>(RatingSurveyDbModel.class, "id");

  public static final b_2<String> state = new b_2<String>(RatingSurveyDbModel.class, "state");

  public static final b_2<Long> stateUpdateInMillis = new b_2<Long>(RatingSurveyDbModel.class, "stateUpdateInMillis");

  public static final b_2<Long> lastDismissTimeInMillis = new b_2<Long>(RatingSurveyDbModel.class, "lastDismissTimeInMillis");

  public static final b_2<Integer> dismissesCount = new b_2<Integer>(RatingSurveyDbModel.class, "dismissesCount");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,state,stateUpdateInMillis,lastDismissTimeInMillis,dismissesCount};

  public RatingSurveyDbModel_Table(af.b_2 databaseDefinition) {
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
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final b_2 getProperty(String name) {
    // The name is normalised to the backtick-quoted form before matching, so the cases below are
    // quoted.
    String columnName = if_.b_2.q(name);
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
    // Any name that is not one of the five columns ends here.
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final void bindToInsertStatement(g_2 statement,
      RatingSurveyDbModel model, int start) {
    // Bind indexes are offset by start so this model's five values can sit after earlier
    // parameters in one statement.
    statement.b((start + 1),model.getId());
    if (model.getState() != null) {
      statement.a((start + 2), model.getState());
    } else  {
      // A null state is stored as an empty string, never as NULL; reading back also defaults to
      // "".
      statement.a((start + 2), "");
    }

    statement.c((start + 3), model.getStateUpdateInMillis());
    statement.c((start + 4), model.getLastDismissTimeInMillis());
    statement.b((start + 5), model.getDismissesCount());
  }

  @Override
  public final void bindToUpdateStatement(g_2 statement, RatingSurveyDbModel model) {
    // Parameters 1 to 5 fill the SET list, and 6 is the WHERE id, so the id is bound twice.
    statement.b(1,model.getId());
    if (model.getState() != null) {
      statement.a(2, model.getState());
    } else  {
      statement.a(2, "");
    }

    statement.c(3, model.getStateUpdateInMillis());
    statement.c(4, model.getLastDismissTimeInMillis());
    statement.b(5, model.getDismissesCount());
    statement.b(6,model.getId());
  }

  @Override
  public final void bindToDeleteStatement(g_2 statement, RatingSurveyDbModel model) {
    statement.b(1,model.getId());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RatingSurveyDbModel model) {
    values.put("`id`",model.getId());
    // Same null-to-empty rule for state as in the statement bindings.
    values.put("`state`",model.getState() != null ?model.getState(): "");

    values.put("`stateUpdateInMillis`",model.getStateUpdateInMillis());
    values.put("`lastDismissTimeInMillis`",model.getLastDismissTimeInMillis());
    values.put("`dismissesCount`",model.getDismissesCount());
  }

  @Override
  public final boolean exists(RatingSurveyDbModel model, i_2 wrapper) {
    return l_2.d().c(RatingSurveyDbModel.class).u(getPrimaryConditionClause(model)).g(wrapper);
  }

  @Override
  public final jf.i_2 getPrimaryConditionClause(RatingSurveyDbModel model) {
    // Rows are matched only by id, the primary key.
    jf.i_2 clause = jf.i_2.v();
    clause.t(id.c(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `rating_surveys`(`id` INTEGER, `state` TEXT, `stateUpdateInMillis` INTEGER, `lastDismissTimeInMillis` INTEGER, `dismissesCount` INTEGER, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(j_2 cursor, RatingSurveyDbModel model) {
    model.setId(cursor.m("id"));
    // Missing or null state reads back as "".
    model.setState(cursor.T("state", ""));

    // The two time columns read back as null when absent, not zero.
    model.setStateUpdateInMillis(cursor.x("stateUpdateInMillis", null));
    model.setLastDismissTimeInMillis(cursor.x("lastDismissTimeInMillis", null));
    model.setDismissesCount(cursor.m("dismissesCount"));
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `rating_surveys`(`id`,`state`,`stateUpdateInMillis`,`lastDismissTimeInMillis`,`dismissesCount`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `rating_surveys` SET `id`=?,`state`=?,`stateUpdateInMillis`=?,`lastDismissTimeInMillis`=?,`dismissesCount`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `rating_surveys` WHERE `id`=?";
  }
}
