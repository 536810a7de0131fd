/*
 * Abstract base for database operations whose execute runs one SQL statement and logs an
 * SQLException instead of rethrowing it, so callers get no failure signal.
 */
package app.rules;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hms.dtm.core.util.Logger;

/**
 * 持久化抽象类
 */
public abstract class SqlExecutorBase implements DbOperation {
    public void execute(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            Logger.warn("doExecSQL SQLException.");
        }
    }
}
