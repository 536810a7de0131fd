/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    long executeUpdateDelete();

    void execute();

    void close();

    /**
     * DBFlow also has simpleQueryForString beside this, which the stub lacks.
     */
    long simpleQueryForLong();

    long executeInsert();

    void bindString(int index, String s);

    void bindNull(int index);

    void bindLong(int index, long aLong);

    void bindDouble(int index, double aDouble);

    void bindBlob(int index, byte[] bytes);

    default void bindStringOrNull(int index, String s) {
        if (s != null) bindString(index, s); else bindNull(index);
    }

    default void bindNumber(int index, Number number) {
        bindNumberOrNull(index, number);
    }

    default void bindNumberOrNull(int index, Number number) {
        if (number == null) bindNull(index);
        else if (number instanceof Double || number instanceof Float) bindDouble(index, number.doubleValue());
        else bindLong(index, number.longValue());
    }

    default void bindDoubleOrNull(int index, Double aDouble) {
        bindNumberOrNull(index, aDouble);
    }

    default void bindFloatOrNull(int index, Float aFloat) {
        bindNumberOrNull(index, aFloat);
    }

    default void bindBlobOrNull(int index, byte[] bytes) {
        if (bytes != null) bindBlob(index, bytes); else bindNull(index);
    }
}
