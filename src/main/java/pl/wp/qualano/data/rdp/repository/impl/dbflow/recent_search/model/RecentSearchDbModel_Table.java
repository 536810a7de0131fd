package pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.model;

import android.content.ContentValues;

import jf.l_2;

import kf.a_2;
import kf.b_2;

import of.d_2;

import qf.g_2;
import qf.i_2;
import qf.j_2;

/**
 * Table adapter for recent_searches, keyed by title; one row per distinct title.
 */
public final class RecentSearchDbModel_Table extends d_2<RecentSearchDbModel> {
  public static final b_2<String> title = new b_2<String>(RecentSearchDbModel.class, "title");

  public static final b_2<Long> timestamp = new b_2<Long>(RecentSearchDbModel.class, "timestamp");

  public static final b_2<String> iconUrl = new b_2<String>(RecentSearchDbModel.class, "iconUrl");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{title,timestamp,iconUrl};

  public RecentSearchDbModel_Table(af.b_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<RecentSearchDbModel> getModelClass() {
    return RecentSearchDbModel.class;
  }

  @Override
  public final String getTableName() {
    return "`recent_searches`";
  }

  @Override
  public final RecentSearchDbModel newInstance() {
    return new RecentSearchDbModel();
  }

  @Override
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final b_2 getProperty(String name) {
    // The name is normalised to the quoted form before matching against the quoted cases.
    String columnName = if_.b_2.q(name);
    switch (columnName) {
      case "`title`": {
        return title;
      }
      case "`timestamp`": {
        return timestamp;
      }
      case "`iconUrl`": {
        return iconUrl;
      }
      default: 
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }

  @Override
  public final void bindToInsertStatement(g_2 statement,
      RecentSearchDbModel model, int start) {
    // Unlike the rating table, title and iconUrl are bound as given, with no empty-string default
    // for null.
    statement.e((start + 1),model.getTitle());
    statement.c((start + 2), model.getTimestamp());
    statement.e((start + 3),model.getIconUrl());
  }

  @Override
  public final void bindToUpdateStatement(g_2 statement, RecentSearchDbModel model) {
    // Parameters 1 to 3 fill the SET list, and 4 is the WHERE title, so the title appears twice;
    // an updated title matches only the row with that same title.
    statement.e(1,model.getTitle());
    statement.c(2, model.getTimestamp());
    statement.e(3,model.getIconUrl());
    statement.e(4,model.getTitle());
  }

  @Override
  public final void bindToDeleteStatement(g_2 statement, RecentSearchDbModel model) {
    statement.e(1,model.getTitle());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecentSearchDbModel model) {
    values.put("`title`",model.getTitle());
    values.put("`timestamp`",model.getTimestamp());
    values.put("`iconUrl`",model.getIconUrl());
  }

  @Override
  public final boolean exists(RecentSearchDbModel model, i_2 wrapper) {
    return l_2.d().c(RecentSearchDbModel.class).u(getPrimaryConditionClause(model)).g(wrapper);
  }

  @Override
  public final jf.i_2 getPrimaryConditionClause(RecentSearchDbModel model) {
    jf.i_2 clause = jf.i_2.v();
    // Equality on title alone decides existence, so two searches with the same title count as one
    // row.
    clause.t(title.c(model.getTitle()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `recent_searches`(`title` TEXT, `timestamp` INTEGER, `iconUrl` TEXT, PRIMARY KEY(`title`))";
  }

  @Override
  public final void loadFromCursor(j_2 cursor, RecentSearchDbModel model) {
    model.setTitle(cursor.Q("title"));
    // A missing timestamp reads back as null.
    model.setTimestamp(cursor.x("timestamp", null));
    model.setIconUrl(cursor.Q("iconUrl"));
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `recent_searches`(`title`,`timestamp`,`iconUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `recent_searches` SET `title`=?,`timestamp`=?,`iconUrl`=? WHERE `title`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `recent_searches` WHERE `title`=?";
  }
}
