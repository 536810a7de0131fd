/*
 * Maps EpgProgramDbModel objects to rows of the epgPrograms SQLite table through DBFlow's
 * ModelAdapter. The static Property fields name the eight columns for query building and are
 * returned by getProperty. The bind methods copy model fields into the insert, update and delete
 * SQL strings in one shared column order, and loadFromCursor copies a row back into a model built
 * by newInstance. Text fields are written as empty strings instead of NULL and are read back with
 * an empty-string default. The id column is the sole primary key, and it alone decides which row
 * an update, delete or exists check touches.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model;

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

public final class EpgProgramDbModel_Table extends ModelAdapter<EpgProgramDbModel> {
  public static final Property<Integer> id = new Property<Integer>(EpgProgramDbModel.class, "id");

  public static final Property<String> entryId = new Property<String>(EpgProgramDbModel.class, "entryId");

  public static final Property<Integer> stationId = new Property<Integer>(EpgProgramDbModel.class, "stationId");

  public static final Property<String> title = new Property<String>(EpgProgramDbModel.class, "title");

  public static final Property<String> genre = new Property<String>(EpgProgramDbModel.class, "genre");

  public static final Property<Long> startTimeInMillis = new Property<Long>(EpgProgramDbModel.class, "startTimeInMillis");

  public static final Property<Long> endTimeInMillis = new Property<Long>(EpgProgramDbModel.class, "endTimeInMillis");

  public static final Property<String> imgUrl = new Property<String>(EpgProgramDbModel.class, "imgUrl");

  /**
   * Order matches the column lists of the creation, insert and update queries, which the bind
   * methods address as indexes 1 to 8.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,entryId,stationId,title,genre,startTimeInMillis,endTimeInMillis,imgUrl};

  public EpgProgramDbModel_Table(DatabaseDefinition databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public Class<EpgProgramDbModel> getModelClass() {
    return EpgProgramDbModel.class;
  }

  @Override
  public Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so both "id" and "`id`" reach the same case; a
    // name from another table falls to the default and throws.
    String quoted = QueryBuilder.quoteIfNeeded(columnName);
    switch (quoted) {
      case "`id`": {
        return id;
      }
      case "`entryId`": {
        return entryId;
      }
      case "`stationId`": {
        return stationId;
      }
      case "`title`": {
        return title;
      }
      case "`genre`": {
        return genre;
      }
      case "`startTimeInMillis`": {
        return startTimeInMillis;
      }
      case "`endTimeInMillis`": {
        return endTimeInMillis;
      }
      case "`imgUrl`": {
        return imgUrl;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final String getTableName() {
    return "`epgPrograms`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, EpgProgramDbModel model) {
    // Nullable text fields get "" rather than NULL; for example, a model whose title is null is
    // saved with title ''.
    values.put("`id`", model.getId());
    values.put("`entryId`", model.getEntryId() != null ? model.getEntryId() : ""); 
    values.put("`stationId`", model.getStationId());
    values.put("`title`", model.getTitle() != null ? model.getTitle() : ""); 
    values.put("`genre`", model.getGenre() != null ? model.getGenre() : ""); 
    values.put("`startTimeInMillis`", model.getStartTimeInMillis());
    values.put("`endTimeInMillis`", model.getEndTimeInMillis());
    values.put("`imgUrl`", model.getImgUrl() != null ? model.getImgUrl() : ""); 
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, EpgProgramDbModel model, int start) {
    // Every index is shifted by start so these eight values can follow arguments the caller has
    // already bound; with start 0 they fill the ? marks 1 to 8 of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.getId());
    if (model.getEntryId() != null) {
      statement.bindString(2 + start, model.getEntryId());
    } else {
      statement.bindString(2 + start, "");
    }
    statement.bindLong(3 + start, model.getStationId());
    if (model.getTitle() != null) {
      statement.bindString(4 + start, model.getTitle());
    } else {
      statement.bindString(4 + start, "");
    }
    if (model.getGenre() != null) {
      statement.bindString(5 + start, model.getGenre());
    } else {
      statement.bindString(5 + start, "");
    }
    statement.bindLong(6 + start, model.getStartTimeInMillis());
    statement.bindLong(7 + start, model.getEndTimeInMillis());
    if (model.getImgUrl() != null) {
      statement.bindString(8 + start, model.getImgUrl());
    } else {
      statement.bindString(8 + start, "");
    }
  }

  @Override
  public void bindToUpdateStatement(DatabaseStatement statement, EpgProgramDbModel model) {
    // Indexes 1 to 8 fill the SET list of getUpdateStatementQuery, and index 9 binds the id again
    // for its WHERE clause, so the row is found by the model's current id.
    statement.bindLong(1, model.getId());
    if (model.getEntryId() != null) {
      statement.bindString(2, model.getEntryId());
    } else {
      statement.bindString(2, "");
    }
    statement.bindLong(3, model.getStationId());
    if (model.getTitle() != null) {
      statement.bindString(4, model.getTitle());
    } else {
      statement.bindString(4, "");
    }
    if (model.getGenre() != null) {
      statement.bindString(5, model.getGenre());
    } else {
      statement.bindString(5, "");
    }
    statement.bindLong(6, model.getStartTimeInMillis());
    statement.bindLong(7, model.getEndTimeInMillis());
    if (model.getImgUrl() != null) {
      statement.bindString(8, model.getImgUrl());
    } else {
      statement.bindString(8, "");
    }
    statement.bindLong(9, model.getId());
  }

  @Override
  public void bindToDeleteStatement(DatabaseStatement statement, EpgProgramDbModel model) {
    // The only ? in getDeleteStatementQuery is the id, so a delete removes at most the single row
    // with that key.
    statement.bindLong(1, model.getId());
  }

  @Override
  public boolean exists(EpgProgramDbModel model, DatabaseWrapper wrapper) {
    // Runs a count query limited by the primary-key clause and returns its hasData result, so
    // existence depends on id alone.
    return SQLite.selectCountOf().from(EpgProgramDbModel.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(EpgProgramDbModel model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Because only id is part of the key, two models with the same id but different fields are
    // treated as the same row.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS lets this run against a database that already has the table without failing.
    return "CREATE TABLE IF NOT EXISTS `epgPrograms`(`id` INTEGER, `entryId` TEXT, `stationId` INTEGER, `title` TEXT, `genre` TEXT, `startTimeInMillis` INTEGER, `endTimeInMillis` INTEGER, `imgUrl` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `epgPrograms`(`id`,`entryId`,`stationId`,`title`,`genre`,`startTimeInMillis`,`endTimeInMillis`,`imgUrl`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // id is both set and matched, which is why bindToUpdateStatement binds nine values, not eight.
    return "UPDATE `epgPrograms` SET `id`=?,`entryId`=?,`stationId`=?,`title`=?,`genre`=?,`startTimeInMillis`=?,`endTimeInMillis`=?,`imgUrl`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `epgPrograms` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, EpgProgramDbModel model) {
    // Numeric columns fall back to zero when absent or NULL, and text columns fall back to "",
    // matching the empty strings the bind methods write.
    model.setId(cursor.getIntOrDefault("id"));
    model.setEntryId(cursor.getStringOrDefault("entryId", ""));
    model.setStationId(cursor.getIntOrDefault("stationId"));
    model.setTitle(cursor.getStringOrDefault("title", ""));
    model.setGenre(cursor.getStringOrDefault("genre", ""));
    model.setStartTimeInMillis(cursor.getLongOrDefault("startTimeInMillis"));
    model.setEndTimeInMillis(cursor.getLongOrDefault("endTimeInMillis"));
    model.setImgUrl(cursor.getStringOrDefault("imgUrl", ""));
  }

  @Override
  public final EpgProgramDbModel newInstance() {
    // Empty model that loadFromCursor fills column by column.
    return new EpgProgramDbModel();
  }
}
