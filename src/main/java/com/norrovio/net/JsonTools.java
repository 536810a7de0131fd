/*
 * Converts between flat String-to-String maps and JSON object text with org.json. The public
 * wrappers log or swallow errors and fall back to an empty string or an empty map instead of
 * throwing.
 */
package com.norrovio.net;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * Json parsing class
 *
 */
public class JsonTools {

    /**
     * Copies each entry into a JSONObject; org.json drops a key whose value is null, so such
     * entries are absent from the output.
     */
    private static String marshall(Map<String, String> details) throws JSONException {
        JSONObject mapDetailJson = new org.json.JSONObject();
        Set<Map.Entry<String, String>> entries = details.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            mapDetailJson.put(entry.getKey(), entry.getValue());
        }
        return mapDetailJson.toString();
    }

    public static String marshallMap(Map<String, String> details) {
        String result = "";
        try {
            result = marshall(details);
        } catch (Exception e) {
            SentryLogcatAdapter.e("NorroVio", "Could not marshall map with details due to " + e.getMessage());
        }
        return result;
    }

    /**
     * Builds the map key by key. On a JSONException it logs and returns whatever was added before
     * the failure, so malformed text gives an empty map.
     */
    public static Map<String, String> stringJsonToMap(String jsonString) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new org.json.JSONObject(jsonString);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            SentryLogcatAdapter.e("NorroVio", "Cannot parse json string to map", e);
        }
        return map;
    }

    private static Map<String, String> unmarshall(String string) throws JSONException {
        Map<String, String> map = new HashMap<>();
        JSONObject jsonObject = new org.json.JSONObject(string);
        // names() returns null for an empty object, so {} ends in an exception that unmarshallMap
        // swallows, giving an empty map.
        JSONArray jsonArray = jsonObject.names();
        for (int i = 0; i < jsonArray.length(); i++) {
            map.put(jsonArray.getString(i), jsonObject.getString(jsonArray.getString(i)));
        }
        return map;
    }

    /**
     * Catches any Exception without logging, so null, malformed or empty input all yield an empty
     * map.
     */
    public static Map<String, String> unmarshallMap(String marshalledMap) {
        Map<String, String> details = new HashMap<>();
        try {
            details = unmarshall(marshalledMap);
        } catch (Exception e) {

        }
        return details;
    }
}
