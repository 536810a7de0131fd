/*
 * Maps GdprConfigDbModel objects to and from the gdprConfig SQLite table for DBFlow, using an
 * integer id as the key. Static Property fields name each column for query building, and
 * ALL_COLUMN_PROPERTIES lists them in the same order as the INSERT and UPDATE column lists, which
 * every bind method follows by position. The write paths turn a null cookie, marketing,
 * fingerprint or geolocation into empty text, and loadFromCursor reads those four columns back
 * with an empty default, so they never come back null. screen and decisionTimeInMillis keep null
 * in both directions.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.model;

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

public final class GdprConfigDbModel_Table extends ModelAdapter<GdprConfigDbModel> {

    public static final Property<Integer> id = new Property<Integer>(GdprConfigDbModel.class, "id");

    public static final Property<String> cookie = new Property<String>(GdprConfigDbModel.class, "cookie");

    public static final Property<String> marketing = new Property<String>(GdprConfigDbModel.class, "marketing");

    public static final Property<String> fingerprint = new Property<String>(GdprConfigDbModel.class, "fingerprint");

    public static final Property<String> geolocation = new Property<String>(GdprConfigDbModel.class, "geolocation");

    public static final Property<String> screen = new Property<String>(GdprConfigDbModel.class, "screen");

    public static final Property<Long> decisionTimeInMillis = new Property<Long>(GdprConfigDbModel.class, "decisionTimeInMillis");

    /**
     * The order matches the column lists in getCompiledStatementQuery and getUpdateStatementQuery.
     * Adding a column means extending this array, the creation query, both statements and every
     * bind method at the same positions.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, cookie, marketing, fingerprint, geolocation, screen, decisionTimeInMillis};

    public GdprConfigDbModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Seven placeholders, filled by bindToInsertStatement at positions index+1 through
        // index+7.
        return "INSERT INTO `gdprConfig`(`id`,`cookie`,`marketing`,`fingerprint`,`geolocation`,`screen`,`decisionTimeInMillis`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS turns this into a no-op when the table is already there, so a column added
        // here does not reach a table that already exists on disk.
        return "CREATE TABLE IF NOT EXISTS `gdprConfig`(`id` INTEGER, `cookie` TEXT, `marketing` TEXT, `fingerprint` TEXT, `geolocation` TEXT, `screen` TEXT, `decisionTimeInMillis` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `gdprConfig` WHERE `id`=?";
    }

    @Override
    public final Class<GdprConfigDbModel> getModelClass() {
        return GdprConfigDbModel.class;
    }

    @Override
    public final Property getProperty(String columnName) {
        // Columns are matched in backticked form, so the name is passed through
        // QueryBuilder.quoteIfNeeded before the switch.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`cookie`": {
                return cookie;
            }
            case "`marketing`": {
                return marketing;
            }
            case "`fingerprint`": {
                return fingerprint;
            }
            case "`geolocation`": {
                return geolocation;
            }
            case "`screen`": {
                return screen;
            }
            case "`id`": {
                return id;
            }
            case "`decisionTimeInMillis`": {
                return decisionTimeInMillis;
            }
            default: {
                // Any name that is not one of the seven columns after quoting ends here. Matching
                // is case-sensitive, so "ID" becomes "`ID`" and throws.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final String getTableName() {
        return "`gdprConfig`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // The id appears twice, once in SET and once in WHERE. bindToUpdateStatement fills both
        // from the same getId(), so an update rewrites the row under the model's current id and
        // cannot move a row to another key.
        return "UPDATE `gdprConfig` SET `id`=?,`cookie`=?,`marketing`=?,`fingerprint`=?,`geolocation`=?,`screen`=?,`decisionTimeInMillis`=? WHERE `id`=?";
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, GdprConfigDbModel model) {
        // Fills the single WHERE placeholder of getDeleteStatementQuery with the model's id.
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, GdprConfigDbModel model, int index) {
        // index is an offset added to every position. With index 0, id goes to parameter 1 and
        // decisionTimeInMillis goes to parameter 7.
        statement.bindLong(index + 1, model.getId());
        if (model.getCookie() != null) {
            statement.bindString(index + 2, model.getCookie());
        } else {
            // A null cookie is written as empty text rather than SQL NULL. The same rule applies
            // to marketing, fingerprint and geolocation below.
            statement.bindString(index + 2, "");
        }
        if (model.getMarketing() != null) {
            statement.bindString(index + 3, model.getMarketing());
        } else {
            statement.bindString(index + 3, "");
        }
        if (model.getFingerprint() != null) {
            statement.bindString(index + 4, model.getFingerprint());
        } else {
            statement.bindString(index + 4, "");
        }
        if (model.getGeolocation() != null) {
            statement.bindString(index + 5, model.getGeolocation());
        } else {
            statement.bindString(index + 5, "");
        }
        // Unlike the four strings above, screen and decisionTimeInMillis are bound as SQL NULL
        // when they are absent.
        statement.bindStringOrNull(index + 6, model.getScreen());
        statement.bindNumberOrNull(index + 7, model.getDecisionTimeInMillis());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, GdprConfigDbModel model) {
        // The keys carry backticks to match the quoted column names used in the queries.
        contentValues.put("`id`", model.getId());
        // Applies the same null-to-empty rule as bindToInsertStatement, so both insert paths store
        // the same value.
        contentValues.put("`cookie`", model.getCookie() != null ? model.getCookie() : "");
        contentValues.put("`marketing`", model.getMarketing() != null ? model.getMarketing() : "");
        contentValues.put("`fingerprint`", model.getFingerprint() != null ? model.getFingerprint() : "");
        contentValues.put("`geolocation`", model.getGeolocation() != null ? model.getGeolocation() : "");
        contentValues.put("`screen`", model.getScreen());
        contentValues.put("`decisionTimeInMillis`", model.getDecisionTimeInMillis());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, GdprConfigDbModel model) {
        // Positions start at 1 with no offset. Parameters 1 to 7 fill SET and parameter 8 fills
        // WHERE.
        statement.bindLong(1, model.getId());
        if (model.getCookie() != null) {
            statement.bindString(2, model.getCookie());
        } else {
            statement.bindString(2, "");
        }
        if (model.getMarketing() != null) {
            statement.bindString(3, model.getMarketing());
        } else {
            statement.bindString(3, "");
        }
        if (model.getFingerprint() != null) {
            statement.bindString(4, model.getFingerprint());
        } else {
            statement.bindString(4, "");
        }
        if (model.getGeolocation() != null) {
            statement.bindString(5, model.getGeolocation());
        } else {
            statement.bindString(5, "");
        }
        statement.bindStringOrNull(6, model.getScreen());
        statement.bindNumberOrNull(7, model.getDecisionTimeInMillis());
        // This is the same id as parameter 1 and selects the row to rewrite.
        statement.bindLong(8, model.getId());
    }

    @Override
    public final boolean exists(GdprConfigDbModel model, DatabaseWrapper databaseWrapper) {
        // Counts rows that match the clause from getPrimaryConditionClause, so existence is
        // decided by id alone and the other columns are ignored.
        return SQLite.selectCountOf().from(GdprConfigDbModel.class).where(getPrimaryConditionClause(model)).hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(GdprConfigDbModel model) {
        OperatorGroup clause = OperatorGroup.clause();
        // Only id forms the key, which matches PRIMARY KEY(`id`) in the creation query.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, GdprConfigDbModel model) {
        model.setId(cursor.getIntOrDefault("id"));
        // A missing or NULL consent string reads back as empty text, mirroring the write side. A
        // model saved with a null cookie therefore loads with cookie "" rather than null.
        model.setCookie(cursor.getStringOrDefault("cookie", ""));
        model.setMarketing(cursor.getStringOrDefault("marketing", ""));
        model.setFingerprint(cursor.getStringOrDefault("fingerprint", ""));
        model.setGeolocation(cursor.getStringOrDefault("geolocation", ""));
        // screen uses the overload with no default, and decisionTimeInMillis defaults to null, so
        // these two fields can come back null.
        model.setScreen(cursor.getStringOrDefault("screen"));
        model.setDecisionTimeInMillis(cursor.getLongOrDefault("decisionTimeInMillis", null));
    }

    @Override
    public final GdprConfigDbModel newInstance() {
        // Returns an empty model that loadFromCursor then fills column by column.
        return new GdprConfigDbModel();
    }
}
