package pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.model;

import android.content.ContentValues;

import jf.l_2;

import kf.a_2;
import kf.b_2;

import of.d_2;

import qf.g_2;
import qf.i_2;
import qf.j_2;

/**
 * Maps GdprConfigDbModel to the `gdprConfig` table, keyed by the integer `id` column.
 */
public final class GdprConfigDbModel_Table extends d_2<GdprConfigDbModel> {

    public static final b_2<Integer> id = new b_2<Integer>(GdprConfigDbModel.class, "id");

    public static final b_2<String> cookie = new b_2<String>(GdprConfigDbModel.class, "cookie");

    public static final b_2<String> marketing = new b_2<String>(GdprConfigDbModel.class, "marketing");

    public static final b_2<String> fingerprint = new b_2<String>(GdprConfigDbModel.class, "fingerprint");

    public static final b_2<String> geolocation = new b_2<String>(GdprConfigDbModel.class, "geolocation");

    public static final b_2<String> screen = new b_2<String>(GdprConfigDbModel.class, "screen");

    public static final b_2<Long> decisionTimeInMillis = new b_2<Long>(GdprConfigDbModel.class, "decisionTimeInMillis");

    /**
     * Order matches the column order of the insert and update statements; keep them in step when
     * adding a column.
     */
    public static final a_2[] ALL_COLUMN_PROPERTIES = new a_2[]{id, cookie, marketing, fingerprint, geolocation, screen, decisionTimeInMillis};

    public GdprConfigDbModel_Table(af.b_2 databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final a_2[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Seven placeholders; bindToInsertStatement fills them at index+1 through index+7 in this
        // order.
        return "INSERT INTO `gdprConfig`(`id`,`cookie`,`marketing`,`fingerprint`,`geolocation`,`screen`,`decisionTimeInMillis`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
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
    public final b_2 getProperty(String columnName) {
        // Columns are matched in backticked form, so the name is passed through if_.b_2.q before
        // the switch.
        columnName = if_.b_2.q(columnName);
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
                // Any name not declared on this table is rejected rather than returning null.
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
        // Eight placeholders: seven SET values followed by the id again for the WHERE clause.
        return "UPDATE `gdprConfig` SET `id`=?,`cookie`=?,`marketing`=?,`fingerprint`=?,`geolocation`=?,`screen`=?,`decisionTimeInMillis`=? WHERE `id`=?";
    }

    @Override
    public final void bindToDeleteStatement(g_2 statement, GdprConfigDbModel model) {
        statement.b(1, model.getId());
    }

    @Override
    public final void bindToInsertStatement(g_2 statement, GdprConfigDbModel model, int index) {
        statement.b(index + 1, model.getId());
        if (model.getCookie() != null) {
            statement.a(index + 2, model.getCookie());
        } else {
            // A null cookie is stored as an empty string, so the column never holds NULL from this
            // path.
            statement.a(index + 2, "");
        }
        if (model.getMarketing() != null) {
            statement.a(index + 3, model.getMarketing());
        } else {
            statement.a(index + 3, "");
        }
        if (model.getFingerprint() != null) {
            statement.a(index + 4, model.getFingerprint());
        } else {
            statement.a(index + 4, "");
        }
        if (model.getGeolocation() != null) {
            statement.a(index + 5, model.getGeolocation());
        } else {
            statement.a(index + 5, "");
        }
        // Screen has no empty-string fallback, unlike the four preceding text columns.
        statement.e(index + 6, model.getScreen());
        statement.c(index + 7, model.getDecisionTimeInMillis());
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, GdprConfigDbModel model) {
        contentValues.put("`id`", model.getId());
        // Mirrors the null-to-empty rule of bindToInsertStatement so both insert paths store the
        // same values.
        contentValues.put("`cookie`", model.getCookie() != null ? model.getCookie() : "");
        contentValues.put("`marketing`", model.getMarketing() != null ? model.getMarketing() : "");
        contentValues.put("`fingerprint`", model.getFingerprint() != null ? model.getFingerprint() : "");
        contentValues.put("`geolocation`", model.getGeolocation() != null ? model.getGeolocation() : "");
        contentValues.put("`screen`", model.getScreen());
        contentValues.put("`decisionTimeInMillis`", model.getDecisionTimeInMillis());
    }

    @Override
    public final void bindToUpdateStatement(g_2 statement, GdprConfigDbModel model) {
        statement.b(1, model.getId());
        if (model.getCookie() != null) {
            statement.a(2, model.getCookie());
        } else {
            statement.a(2, "");
        }
        if (model.getMarketing() != null) {
            statement.a(3, model.getMarketing());
        } else {
            statement.a(3, "");
        }
        if (model.getFingerprint() != null) {
            statement.a(4, model.getFingerprint());
        } else {
            statement.a(4, "");
        }
        if (model.getGeolocation() != null) {
            statement.a(5, model.getGeolocation());
        } else {
            statement.a(5, "");
        }
        statement.e(6, model.getScreen());
        statement.c(7, model.getDecisionTimeInMillis());
        // Parameter 8 is the WHERE id; it uses the model's current id, so the row is matched by
        // the same id it is updated to.
        statement.b(8, model.getId());
    }

    @Override
    public final boolean exists(GdprConfigDbModel model, i_2 databaseWrapper) {
        return l_2.d().c(GdprConfigDbModel.class).u(getPrimaryConditionClause(model)).g(databaseWrapper);
    }

    @Override
    public final jf.i_2 getPrimaryConditionClause(GdprConfigDbModel model) {
        jf.i_2 clause = jf.i_2.v();
        clause.t(id.c(model.getId()));
        return clause;
    }

    @Override
    public final void loadFromCursor(j_2 cursor, GdprConfigDbModel model) {
        model.setId(cursor.m("id"));
        // Reads fall back to an empty string, matching how nulls were written for these four
        // columns.
        model.setCookie(cursor.T("cookie", ""));
        model.setMarketing(cursor.T("marketing", ""));
        model.setFingerprint(cursor.T("fingerprint", ""));
        model.setGeolocation(cursor.T("geolocation", ""));
        model.setScreen(cursor.Q("screen"));
        // Decision time passes null as the fallback, so a missing value reads back as null.
        model.setDecisionTimeInMillis(cursor.x("decisionTimeInMillis", null));
    }

    @Override
    public final GdprConfigDbModel newInstance() {
        return new GdprConfigDbModel();
    }
}
