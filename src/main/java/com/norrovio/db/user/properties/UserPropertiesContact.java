/*
 * Keeps user properties in the user_properties table, one row per key, each with a send flag.
 * persist inserts a property or replaces it by key. getAllPropertiesNotSend returns the rows still
 * flagged 0, in id order. The writable database is opened once in the constructor and reused by
 * every method.
 */
package com.norrovio.db.user.properties;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.norrovio.db.DatabaseHelper;
import com.norrovio.model.UserProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * User properties kept until the server has them; one row a key.
 */
public class UserPropertiesContact {

    private final SQLiteDatabase db;

    public UserPropertiesContact(Context context) {
        this.db = DatabaseHelper.get(context).getWritableDatabase();
    }

    /**
     * Inserts the property or replaces the row with the same key.
     */
    public void persist(UserProperties property) {
        ContentValues values = new ContentValues();
        values.put("property_key", property.getKey());
        values.put("property_value", property.getValue());
        values.put("property_type", property.getType());
        // The flag is stored as an integer: 1 when sent, 0 when still waiting.
        values.put("send", property.isSend() ? 1 : 0);
        // REPLACE deletes the old row for the key and inserts a new one, so a replaced property
        // gets a new id and moves to the end of the id order.
        db.insertWithOnConflict("user_properties", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean isUserPropertyExist() {
        // True as soon as any row exists, whether it was sent or not.
        return DatabaseUtils.queryNumEntries(db, "user_properties") > 0;
    }

    public List<UserProperties> getAllPropertiesNotSend() {
        List<UserProperties> properties = new ArrayList<>();
        Cursor cursor = db.query("user_properties", new String[]{"id", "property_key", "property_value", "property_type"},
                "send = ?", new String[]{"0"}, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                // Only rows with send = 0 are selected, so each result is built with send set to
                // false.
                properties.add(new UserProperties(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), false));
            }
        } finally {
            cursor.close();
        }
        return properties;
    }
}
