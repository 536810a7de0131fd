package pl.wp.qualano.data.rdp.repository.impl.dbflow.epg_program.model;

import android.content.ContentValues;

import jf.l_2;

import kf.a_2;
import kf.b_2;

import of.d_2;

import qf.g_2;
import qf.i_2;
import qf.j_2;

/**
 * Table adapter for `epgPrograms`, keyed by `id` alone; column order here fixes the bind indexes
 * used below.
 */
public final class EpgProgramDbModel_Table extends d_2<EpgProgramDbModel> {
  public static final b_2<Integer> id = new b_2<Integer>(EpgProgramDbModel.class, "id");

  public static final b_2<String> entryId = new b_2<String>(EpgProgramDbModel.class, "entryId");

  public static final b_2<Integer> stationId = new b_2<Integer>(EpgProgramDbModel.class, "stationId");

  public static final b_2<String> title = new b_2<String>(EpgProgramDbModel.class, "title");

  public static final b_2<String> genre = new b_2<String>(EpgProgramDbModel.class, "genre");

  public static final b_2<Long> startTimeInMillis = new b_2<Long>(EpgProgramDbModel.class, "startTimeInMillis");

  public static final b_2<Long> endTimeInMillis = new b_2<Long>(EpgProgramDbModel.class, "endTimeInMillis");

  public static final b_2<String> imgUrl = new b_2<String>(EpgProgramDbModel.class, "imgUrl");

  public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id,entryId,stationId,title,genre,startTimeInMillis,endTimeInMillis,imgUrl};

  public EpgProgramDbModel_Table(af.b_2 databaseHolder) {
    super(databaseHolder);
  }

  @Override
  public Class<EpgProgramDbModel> getModelClass() {
    return EpgProgramDbModel.class;
  }

  @Override
  public b_2 getProperty(String columnName) {
    // Names are compared in backtick-quoted form, so both "id" and "`id`" resolve; any other name
    // throws.
    String quoted = if_.b_2.q(columnName);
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
  public final a_2[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public void bindToInsertValues(ContentValues values, EpgProgramDbModel model) {
    values.put("`id`", model.getId());
    // Null strings are stored as "" rather than SQL NULL, so a read back yields "" and never null.
    values.put("`entryId`", model.getEntryId() != null ? model.getEntryId() : ""); 
    values.put("`stationId`", model.getStationId());
    values.put("`title`", model.getTitle() != null ? model.getTitle() : ""); 
    values.put("`genre`", model.getGenre() != null ? model.getGenre() : ""); 
    values.put("`startTimeInMillis`", model.getStartTimeInMillis());
    values.put("`endTimeInMillis`", model.getEndTimeInMillis());
    values.put("`imgUrl`", model.getImgUrl() != null ? model.getImgUrl() : ""); 
  }

  @Override
  public void bindToInsertStatement(g_2 statement, EpgProgramDbModel model, int start) {
    // Indexes are offset by start so this binding can sit after other parameters; with start 0 the
    // eight columns take slots 1 to 8.
    statement.b(1 + start, model.getId());
    if (model.getEntryId() != null) {
      statement.a(2 + start, model.getEntryId());
    } else {
      statement.a(2 + start, "");
    }
    statement.b(3 + start, model.getStationId());
    if (model.getTitle() != null) {
      statement.a(4 + start, model.getTitle());
    } else {
      statement.a(4 + start, "");
    }
    if (model.getGenre() != null) {
      statement.a(5 + start, model.getGenre());
    } else {
      statement.a(5 + start, "");
    }
    statement.b(6 + start, model.getStartTimeInMillis());
    statement.b(7 + start, model.getEndTimeInMillis());
    if (model.getImgUrl() != null) {
      statement.a(8 + start, model.getImgUrl());
    } else {
      statement.a(8 + start, "");
    }
  }

  @Override
  public void bindToUpdateStatement(g_2 statement, EpgProgramDbModel model) {
    statement.b(1, model.getId());
    if (model.getEntryId() != null) {
      statement.a(2, model.getEntryId());
    } else {
      statement.a(2, "");
    }
    statement.b(3, model.getStationId());
    if (model.getTitle() != null) {
      statement.a(4, model.getTitle());
    } else {
      statement.a(4, "");
    }
    if (model.getGenre() != null) {
      statement.a(5, model.getGenre());
    } else {
      statement.a(5, "");
    }
    statement.b(6, model.getStartTimeInMillis());
    statement.b(7, model.getEndTimeInMillis());
    if (model.getImgUrl() != null) {
      statement.a(8, model.getImgUrl());
    } else {
      statement.a(8, "");
    }
    // Slot 9 is the WHERE `id`=? of the update; it reuses the current id, so changing id on a
    // loaded model updates no row.
    statement.b(9, model.getId());
  }

  @Override
  public void bindToDeleteStatement(g_2 statement, EpgProgramDbModel model) {
    statement.b(1, model.getId());
  }

  @Override
  public boolean exists(EpgProgramDbModel model, i_2 wrapper) {
    return l_2.d().c(EpgProgramDbModel.class).u(getPrimaryConditionClause(model)).g(wrapper);
  }

  @Override
  public jf.i_2 getPrimaryConditionClause(EpgProgramDbModel model) {
    // Primary key is `id` only, so exists and delete match on that one value.
    jf.i_2 clause = jf.i_2.v();
    clause.t(id.c(model.getId()));
    return clause;
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps repeated creation harmless; an existing table with another schema is
    // left unchanged.
    return "CREATE TABLE IF NOT EXISTS `epgPrograms`(`id` INTEGER, `entryId` TEXT, `stationId` INTEGER, `title` TEXT, `genre` TEXT, `startTimeInMillis` INTEGER, `endTimeInMillis` INTEGER, `imgUrl` TEXT, PRIMARY KEY(`id`))";
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `epgPrograms`(`id`,`entryId`,`stationId`,`title`,`genre`,`startTimeInMillis`,`endTimeInMillis`,`imgUrl`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `epgPrograms` SET `id`=?,`entryId`=?,`stationId`=?,`title`=?,`genre`=?,`startTimeInMillis`=?,`endTimeInMillis`=?,`imgUrl`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `epgPrograms` WHERE `id`=?";
  }

  @Override
  public final void loadFromCursor(j_2 cursor, EpgProgramDbModel model) {
    // Text columns fall back to "" when absent or null, matching how inserts store missing
    // strings.
    model.setId(cursor.m("id"));
    model.setEntryId(cursor.T("entryId", ""));
    model.setStationId(cursor.m("stationId"));
    model.setTitle(cursor.T("title", ""));
    model.setGenre(cursor.T("genre", ""));
    model.setStartTimeInMillis(cursor.s("startTimeInMillis"));
    model.setEndTimeInMillis(cursor.s("endTimeInMillis"));
    model.setImgUrl(cursor.T("imgUrl", ""));
  }

  @Override
  public final EpgProgramDbModel newInstance() {
    return new EpgProgramDbModel();
  }
}
