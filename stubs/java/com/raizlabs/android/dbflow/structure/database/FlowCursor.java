/* Stand-in for DBFlow 4.x (com.raizlabs.android.dbflow, not served by any registry): only the members this app calls, working over Android's SQLite. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/** A cursor with null- and missing-column-safe getters: a missing column or NULL gives the default. */
public class FlowCursor extends CursorWrapper {

    public static FlowCursor from(Cursor cursor) {
        return cursor instanceof FlowCursor ? (FlowCursor) cursor : new FlowCursor(cursor);
    }

    private FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private boolean has(int index) {
        return index != -1 && !isNull(index);
    }

    public String getStringOrDefault(int index, String defValue) { return has(index) ? getString(index) : defValue; }

    public String getStringOrDefault(String columnName) { return getStringOrDefault(getColumnIndex(columnName), null); }

    public String getStringOrDefault(String columnName, String defValue) { return getStringOrDefault(getColumnIndex(columnName), defValue); }

    public int getIntOrDefault(String columnName) { return getIntOrDefault(getColumnIndex(columnName), 0); }

    public int getIntOrDefault(int index, int defValue) { return has(index) ? getInt(index) : defValue; }

    public Integer getIntOrDefault(String columnName, Integer defValue) { return getIntOrDefault(getColumnIndex(columnName), defValue); }

    public Integer getIntOrDefault(int index, Integer defValue) { return has(index) ? Integer.valueOf(getInt(index)) : defValue; }

    public long getLongOrDefault(String columnName) { return getLongOrDefault(getColumnIndex(columnName), 0L); }

    public long getLongOrDefault(int index, long defValue) { return has(index) ? getLong(index) : defValue; }

    public Long getLongOrDefault(String columnName, Long defValue) { return getLongOrDefault(getColumnIndex(columnName), defValue); }

    public Long getLongOrDefault(int index, Long defValue) { return has(index) ? Long.valueOf(getLong(index)) : defValue; }

    public double getDoubleOrDefault(String columnName) { return getDoubleOrDefault(getColumnIndex(columnName), 0.0); }

    public double getDoubleOrDefault(int index, double defValue) { return has(index) ? getDouble(index) : defValue; }

    public Double getDoubleOrDefault(String columnName, Double defValue) { return getDoubleOrDefault(getColumnIndex(columnName), defValue); }

    public Double getDoubleOrDefault(int index, Double defValue) { return has(index) ? Double.valueOf(getDouble(index)) : defValue; }

    /**
     * Only this boxed, by-name float getter exists here; DBFlow's cursor also offers float getters
     * by index and with primitive defaults, plus short and blob getters.
     */
    public Float getFloatOrDefault(String columnName, Float defValue) {
        int index = getColumnIndex(columnName);
        return has(index) ? Float.valueOf(getFloat(index)) : defValue;
    }

    public boolean getBoolean(int index) { return getInt(index) == 1; }

    public boolean getBooleanOrDefault(String columnName) { return getBooleanOrDefault(getColumnIndex(columnName), false); }

    public boolean getBooleanOrDefault(int index, boolean defValue) { return has(index) ? getBoolean(index) : defValue; }

    public Boolean getBooleanOrDefault(String columnName, Boolean defValue) {
        int index = getColumnIndex(columnName);
        return has(index) ? Boolean.valueOf(getBoolean(index)) : defValue;
    }
}
