/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served): the members
 * the app calls. A value is the activated one, else the default the app registers from its XML resource.
 * A fetch asks the backend's fetch endpoint (the stand-in server's, under the qualano.server setting) for
 * this app's values and activates them in place of the earlier ones; with no server set there is no backend
 * and a fetch activates nothing.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Executor FETCHES = Executors.newSingleThreadExecutor();
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> values = new ConcurrentHashMap<>();
    /**
     * Activated values are kept only in memory, so each new process reads the defaults until a
     * fetch succeeds; Firebase keeps activated values on disk across restarts.
     */
    private volatile Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** Reads a defaults map: <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if (tag.equals("key")) key = parser.getText();
                    if (tag.equals("value")) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    if (parser.getName().equals("entry") && key != null) {
                        values.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        defaults.forEach((key, value) -> values.put(key, String.valueOf(value)));
        return Tasks.forResult(null);
    }

    /**
     * Fetches off the caller's thread: POST {projects/<project number>/namespaces/firebase:fetch} answers
     * {"entries": {key: value}}; the entries become the activated values. True when they differ from the
     * values active before.
     */
    public Task<Boolean> fetchAndActivate() {
        String server = System.getProperty("qualano.server");
        if (server == null) return Tasks.forResult(false);
        String appId = FirebaseApp.getInstance().getOptions().getApplicationId();
        // Every call sends a request, whereas Firebase answers from its cached fetch within the
        // minimum fetch interval, which is twelve hours by default.
        return Tasks.call(FETCHES, () -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "/firebaseremoteconfig.googleapis.com/v1/projects/"
                    + appId.split(":")[1] + "/namespaces/firebase:fetch").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream body = connection.getOutputStream()) {
                body.write(new JSONObject().put("appId", appId).toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) throw new IllegalStateException("fetch: HTTP " + connection.getResponseCode());
            JSONObject entries;
            try (InputStream in = connection.getInputStream()) {
                entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject("entries");
            }
            Map<String, String> fetched = new HashMap<>();
            if (entries != null) for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, entries.getString(key));
            }
            boolean changed = !fetched.equals(activated);
            activated = fetched;
            return changed;
        });
    }

    public String getString(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : values.get(key);
        return value == null ? "" : value;
    }

    public long getLong(String key) {
        try {
            // An activated value that does not parse gives 0 here, where Firebase first falls back
            // to the default value.
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        // Any value that does not match TRUE gives false, whereas Firebase falls back to the
        // default when the active value is neither true-like nor false-like.
        return TRUE.matcher(getString(key).trim()).matches();
    }
}
