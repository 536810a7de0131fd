/*
 * Static helpers that build request bodies: JSON objects for agreement, email, phone and push
 * history sync and for user properties, plus a list of name-value pairs for a GPS position. Each
 * method takes its values from its parameters, except the GPS helper, which reads the stored uuid
 * from PreferencesGateway and stamps the current time. No state is kept between calls.
 */
package com.norrovio.model;

import com.norrovio.lib.helper.PreferencesGateway;
import com.norrovio.net.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConventer {
    /**
     * Agreement sync uses the key appSimpleId and a boolean monitored, while email and phone sync
     * use applicationId. Callers must pass the matching id for each.
     */
    public static JSONObject getAgreementSyncJsonObject(String appSimpleId, String uuid, boolean monitored, String vendorId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uuid", uuid);
        json.put("appSimpleId", appSimpleId);
        json.put("monitored", monitored);
        json.put("vendorId", vendorId);
        return json;
    }

    public static JSONObject getEmailSyncJsonObject(String applicationId, String uuid, String email, String vendorId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uuid", uuid);
        json.put("applicationId", applicationId);
        json.put("email", email);
        json.put("vendorId", vendorId);
        return json;
    }

    public static JSONObject getPhoneSyncJsonObject(String applicationId, String uuid, String phone, String vendorId) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uuid", uuid);
        json.put("applicationId", applicationId);
        json.put("phone", phone);
        json.put("vendorId", vendorId);
        return json;
    }

    /**
     * Wraps the properties in an array under property, one {key, value, type} object per item in
     * list order. An empty list yields an empty array, and a null list throws when the loop
     * starts.
     */
    public static JSONObject getUserPropertyJsonObject(String uuid, List<UserProperties> up) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uuid", uuid);
        JSONArray array = new JSONArray();
        for (UserProperties item : up) {
            JSONObject userP = new JSONObject();
            userP.put("key", item.getKey());
            userP.put("value", item.getValue());
            userP.put("type", item.getType());
            array.put(userP);
        }
        json.put("property", array);
        return json;
    }

    /**
     * Returns pairs in the fixed order uuid, latitude, longitude, timestamp. The timestamp is the
     * wall clock in milliseconds at the moment this method is called.
     */
    public static List<Pair> prepareGpsPositionParams(String latitude, String longitude, PreferencesGateway preferencesGateway) {
        List<Pair> params = new ArrayList<>();
        params.add(new Pair("uuid", preferencesGateway.getAmUuid()));
        params.add(new Pair("latitude", latitude));
        params.add(new Pair("longitude", longitude));
        params.add(new Pair("timestamp", String.valueOf(System.currentTimeMillis())));
        return params;
    }

    public static JSONObject getPushHistory(String vendorId, String simpleID, String uuid) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("vendorId", vendorId);
        body.put("appSimpleId", simpleID);
        body.put("uuid", uuid);
        return body;
    }

    /**
     * Single-property variant: key, value and type sit at the top level beside uuid instead of
     * inside a property array.
     */
    public static JSONObject getUserPropertyJsonObject(String uuid, UserProperties up) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uuid", uuid);
        json.put("key", up.getKey());
        json.put("value", up.getValue());
        json.put("type", up.getType());
        return json;
    }
}
