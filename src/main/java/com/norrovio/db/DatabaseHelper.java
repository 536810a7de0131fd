/*
 * Provides one process-wide open helper for the library's SQLite file, at schema version 1. The
 * three tables are created on the first open. Each table has an autoincrement id that readers sort
 * by to keep insertion order.
 */
package com.norrovio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The library's database: events and custom events waiting for the batch sync, user properties.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper get(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton does not hold on to an activity.
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, "norrovio.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)");
        db.execSQL("CREATE TABLE custom_events (id INTEGER PRIMARY KEY AUTOINCREMENT, json TEXT NOT NULL)");
        // The UNIQUE constraint on property_key is what lets an insert with CONFLICT_REPLACE
        // overwrite the row for an existing key.
        db.execSQL("CREATE TABLE user_properties (id INTEGER PRIMARY KEY AUTOINCREMENT, property_key TEXT UNIQUE, "
                + "property_value TEXT, property_type TEXT, send INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
