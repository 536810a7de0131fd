/*
 * Maps RecentSearchDbModel objects to and from the recent_searches table for DBFlow's
 * ModelAdapter. The title column is the primary key, so rows are found, updated and deleted by
 * their title text. The bind methods fill the placeholders of the insert, update and delete
 * strings in the column order written there, and loadFromCursor reads the same three columns back.
 * All three values are bound with the OrNull variants, so a null field is stored as SQL NULL
 * instead of being replaced.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.model;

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

public final class RecentSearchDbModel_Table extends ModelAdapter<RecentSearchDbModel> {
  /**
   * title is the primary key, and it is used by getPrimaryConditionClause, exists and the WHERE
   * clauses of update and delete.
   */
  public static final Property<String> title = new Property<String>(RecentSearchDbModel.class, "title");

  public static final Property<Long> timestamp = new Property<Long>(RecentSearchDbModel.class, "timestamp");

  public static final Property<String> iconUrl = new Property<String>(RecentSearchDbModel.class, "iconUrl");

  /**
   * The order here matches the column order of the insert and update queries.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{title,timestamp,iconUrl};

  public RecentSearchDbModel_Table(DatabaseDefinition databaseDefinition) {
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
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String name) {
    // quoteIfNeeded wraps the name in backticks, so both "title" and "`title`" reach the quoted
    // case labels. Any other name falls through to the exception below.
    String columnName = QueryBuilder.quoteIfNeeded(name);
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
  public final void bindToInsertStatement(DatabaseStatement statement,
      RecentSearchDbModel model, int start) {
    // start offsets every position. With start 0, title binds to 1, timestamp to 2 and iconUrl to
    // 3, matching the three placeholders in the insert query.
    statement.bindStringOrNull((start + 1),model.getTitle());
    statement.bindNumberOrNull((start + 2), model.getTimestamp());
    statement.bindStringOrNull((start + 3),model.getIconUrl());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, RecentSearchDbModel model) {
    // Positions 1 to 3 are the SET values and 4 is the WHERE title=? placeholder. Both use the
    // model's current title, so the update targets the row that already has this title.
    statement.bindStringOrNull(1,model.getTitle());
    statement.bindNumberOrNull(2, model.getTimestamp());
    statement.bindStringOrNull(3,model.getIconUrl());
    statement.bindStringOrNull(4,model.getTitle());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, RecentSearchDbModel model) {
    // The delete query's single placeholder is the title.
    statement.bindStringOrNull(1,model.getTitle());
  }

  @Override
  public final void bindToInsertValues(ContentValues values, RecentSearchDbModel model) {
    // Unlike the rating survey table, no substitution is made here, so null fields are passed
    // through to ContentValues as they are.
    values.put("`title`",model.getTitle());
    values.put("`timestamp`",model.getTimestamp());
    values.put("`iconUrl`",model.getIconUrl());
  }

  @Override
  public final boolean exists(RecentSearchDbModel model, DatabaseWrapper wrapper) {
    // Counts the rows whose title matches the model's title. hasData is true when the count is
    // above zero.
    return SQLite.selectCountOf().from(RecentSearchDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecentSearchDbModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(title.eq(model.getTitle()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against an existing table without failing. Because title is the
    // primary key, two recent searches with the same title cannot both be inserted.
    return "CREATE TABLE IF NOT EXISTS `recent_searches`(`title` TEXT, `timestamp` INTEGER, `iconUrl` TEXT, PRIMARY KEY(`title`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecentSearchDbModel model) {
    // Called without a default, getStringOrDefault gives the library default for a NULL title or
    // iconUrl.
    model.setTitle(cursor.getStringOrDefault("title"));
    // A null default keeps a missing timestamp null instead of turning it into 0.
    model.setTimestamp(cursor.getLongOrDefault("timestamp", null));
    model.setIconUrl(cursor.getStringOrDefault("iconUrl"));
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `recent_searches`(`title`,`timestamp`,`iconUrl`) VALUES (?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The trailing WHERE `title`=? is the fourth placeholder, bound by bindToUpdateStatement.
    return "UPDATE `recent_searches` SET `title`=?,`timestamp`=?,`iconUrl`=? WHERE `title`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `recent_searches` WHERE `title`=?";
  }
}
