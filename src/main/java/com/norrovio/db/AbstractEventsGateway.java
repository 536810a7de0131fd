/*
 * Base of the tables that queue events as JSON text for a batch upload. persist writes one row per
 * event. getAllEvents reads rows in id order, rebuilds each event through the subclass's fromJson
 * and remembers its row id by object identity. batchDelete removes the rows of exactly those
 * objects, so only events obtained from this gateway's getAllEvents can be deleted.
 */
package com.norrovio.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norrovio.model.AbstractEvent;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores events as their batch JSON in one table until the batch sync deletes them.
 */
public abstract class AbstractEventsGateway {

    private final DatabaseHelper helper;
    private final String table;
    /**
     * Row ids of the events handed out by getAllEvents, for batchDelete.
     */
    private final Map<AbstractEvent, Long> rowIds = new IdentityHashMap<>();

    AbstractEventsGateway(Context context, String table) {
        // Every gateway uses the one shared DatabaseHelper and so the same database.
        this.helper = DatabaseHelper.get(context);
        this.table = table;
    }

    abstract AbstractEvent fromJson(JSONObject json) throws JSONException;

    public void persist(AbstractEvent event) throws JSONException {
        ContentValues values = new ContentValues();
        values.put("json", event.toBatchJsonObject().toString());
        helper.getWritableDatabase().insert(table, null, values);
    }

    public synchronized List<AbstractEvent> getAllEvents() throws JSONException {
        List<AbstractEvent> events = new ArrayList<>();
        // Sorting by the autoincrement id returns events in insertion order.
        Cursor cursor = helper.getReadableDatabase().query(table, new String[]{"id", "json"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                AbstractEvent event = fromJson(new JSONObject(cursor.getString(1)));
                // Keyed by identity, so an equal but separately built event finds no row id.
                rowIds.put(event, cursor.getLong(0));
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public synchronized void batchDelete(List<AbstractEvent> events) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (AbstractEvent event : events) {
            // remove drops the mapping, so deleting the same list twice deletes each row once;
            // events with no mapping are skipped.
            Long id = rowIds.remove(event);
            if (id != null) {
                db.delete(table, "id = ?", new String[]{String.valueOf(id)});
            }
        }
    }

    static Map<String, String> toMap(JSONObject json) throws JSONException {
        Map<String, String> map = new java.util.HashMap<>();
        // A missing details object gives an empty map rather than null.
        if (json != null) {
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        }
        return map;
    }

    static Long optLong(JSONObject json, String key) {
        // A missing key gives null, while a stored 0 gives 0; optLong alone would return 0 for
        // both.
        return json.has(key) ? json.optLong(key) : null;
    }
}
