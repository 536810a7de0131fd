/*
 * Queues custom events in the custom_events table and rebuilds each from its batch JSON. A missing
 * timestamp, type or timezone becomes null, and missing details become an empty map.
 */
package com.norrovio.db;

import android.content.Context;

import com.norrovio.model.AbstractEvent;
import com.norrovio.model.CustomEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomEventsGateway extends AbstractEventsGateway {

    public CustomEventsGateway(Context context) {
        super(context, "custom_events");
    }

    @Override
    AbstractEvent fromJson(JSONObject json) throws JSONException {
        return new CustomEvent(optLong(json, "timestamp"), toMap(json.optJSONObject("details")),
                json.optString("customEventType", null), json.optString("timezone", null));
    }
}
