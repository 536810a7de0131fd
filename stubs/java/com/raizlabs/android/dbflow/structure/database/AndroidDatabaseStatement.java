/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

public class AndroidDatabaseStatement implements DatabaseStatement {
    private final SQLiteStatement statement;

    public AndroidDatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override public long executeUpdateDelete() { return statement.executeUpdateDelete(); }

    @Override public void execute() { statement.execute(); }

    @Override public void close() { statement.close(); }

    @Override public long simpleQueryForLong() { return statement.simpleQueryForLong(); }

    @Override public long executeInsert() { return statement.executeInsert(); }

    @Override public void bindString(int index, String s) { statement.bindString(index, s); }

    @Override public void bindNull(int index) { statement.bindNull(index); }

    @Override public void bindLong(int index, long aLong) { statement.bindLong(index, aLong); }

    @Override public void bindDouble(int index, double aDouble) { statement.bindDouble(index, aDouble); }

    @Override public void bindBlob(int index, byte[] bytes) { statement.bindBlob(index, bytes); }
}
