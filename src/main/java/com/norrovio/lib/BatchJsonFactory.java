/*
 * Builds the JSON text of a batch: the stored uuid, the configured application and vendor ids, a
 * type label, and each event's batch object in list order.
 */
package com.norrovio.lib;

import android.content.Context;

import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.model.AbstractEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "data" parameter of a batch sync: the sender's ids and the events.
 */
public class BatchJsonFactory {

    public static <T> String createJson(Context context, List<AbstractEvent> events, Class<T> objectType) throws JSONException {
        AmAppConfig config = new AmAppConfig(context);
        JSONObject json = new JSONObject();
        json.put("uuid", new PreferencesGateway(context).getAmUuid());
        json.put("applicationId", config.getApplicationId());
        json.put("vendorId", config.getVendorId());
        // Only the simple class name of objectType is sent; for example, CustomEvent.class gives
        // "CustomEvent". objectType is used for nothing else.
        json.put("type", objectType.getSimpleName());
        JSONArray array = new JSONArray();
        for (AbstractEvent event : events) {
            array.put(event.toBatchJsonObject());
        }
        json.put("events", array);
        return json.toString();
    }
}
