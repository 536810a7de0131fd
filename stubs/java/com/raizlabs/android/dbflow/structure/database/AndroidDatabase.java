/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Only these calls are forwarded here; DBFlow's wrapper also has insert, update, delete and query
 * helpers.
 */
public class AndroidDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override public void execSQL(String query) { database.execSQL(query); }

    @Override public void beginTransaction() { database.beginTransaction(); }

    @Override public void setTransactionSuccessful() { database.setTransactionSuccessful(); }

    @Override public void endTransaction() { database.endTransaction(); }

    @Override public int getVersion() { return database.getVersion(); }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        return new AndroidDatabaseStatement(database.compileStatement(rawQuery));
    }

    @Override
    public FlowCursor rawQuery(String query, String[] selectionArgs) {
        return FlowCursor.from(database.rawQuery(query, selectionArgs));
    }
}
