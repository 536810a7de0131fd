/*
 * Queues events in the events table and rebuilds each from its batch JSON. eventType is required
 * and must name an Event.EventType constant, or parsing throws. A missing step reads as 0.
 */
package com.norrovio.db;

import android.content.Context;

import com.norrovio.model.AbstractEvent;
import com.norrovio.model.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsGateway extends AbstractEventsGateway {

    public EventsGateway(Context context) {
        super(context, "events");
    }

    @Override
    AbstractEvent fromJson(JSONObject json) throws JSONException {
        return new Event(json.optString("simpleId", null), json.optString("timezone", null), optLong(json, "timestamp"),
                optLong(json, "elapsedTime"), toMap(json.optJSONObject("details")),
                Event.EventType.valueOf(json.getString("eventType")), json.optInt("step"), json.optString("referrer", null));
    }
}
