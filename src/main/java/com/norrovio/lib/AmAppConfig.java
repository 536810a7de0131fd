/*
 * Reads the application's manifest meta-data once, in the constructor, and serves typed settings
 * from it. Each setting falls back to a default when its key is absent. Values go through
 * getString, which adds the prefix and turns whatever type the manifest stored into text, so
 * numbers and booleans are parsed from that text.
 */
package com.norrovio.lib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.norrovio.lib.location.LocationAccuracy;

import app.core.Endpoints;

/**
 * The library's settings, read from the application's manifest meta-data (keys
 * "com.norrovio.lib.*"). The endpoint goes through the app's Endpoints.url, so the qualano.server
 * setting points it at the stand-in server.
 */
public class AmAppConfig {

    private static final String PREFIX = "com.norrovio.lib.";
    private final Bundle metaData;

    public AmAppConfig(Context context) {
        Bundle data = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            data = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // no meta-data: the defaults apply
        }
        // An empty Bundle keeps every getter working when the package lookup fails or no meta-data
        // is declared; each setting then takes its default.
        metaData = data != null ? data : new Bundle();
    }

    private String getString(String key) {
        // The manifest can store a value as an integer, boolean or string, so get returns an
        // Object. String.valueOf turns, for example, the integer 45 into "45" for the parsers.
        Object value = metaData.get(PREFIX + key);
        return value == null ? null : String.valueOf(value);
    }

    private int getInt(String key, int defaultValue) {
        String value = getString(key);
        // A value that is present but not an integer throws NumberFormatException instead of
        // falling back to the default.
        return value == null ? defaultValue : Integer.parseInt(value);
    }

    private boolean getBoolean(String key, boolean defaultValue) {
        String value = getString(key);
        // Boolean.parseBoolean gives true only for "true", in any case. Any other present text
        // gives false, not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public String getEndpoint() {
        String endpoint = getString("endpoint");
        return endpoint == null ? null : Endpoints.INSTANCE.url(endpoint);
    }

    public String getApplicationId() {
        return getString("applicationId");
    }

    public String getVendorId() {
        return getString("vendorId");
    }

    /**
     * Minutes after which a navigation path starts again at step 1.
     */
    public int getPathValidTime() {
        return getInt("pathValidTime", 30);
    }

    /**
     * Seconds between an event's end and the user sync it triggers.
     */
    public long getTimeBetweenEventsSync() {
        return getInt("timeBetweenEventsSync", 30);
    }

    public int getSmallIcon() {
        // Read with Bundle.getInt directly, without the string path, so only a value stored as an
        // integer counts; otherwise the result is 0.
        return metaData.getInt(PREFIX + "smallIcon", 0);
    }

    public boolean isSoundActive() {
        return getBoolean("sound", true);
    }

    public boolean isVibrationActive() {
        return getBoolean("vibration", true);
    }

    public String getNotificationChannelId() {
        String channelId = getString("notificationChannelId");
        return channelId == null ? "NORROVIO" : channelId;
    }

    public boolean isGpsForegroundOnly() {
        return getBoolean("gpsForegroundOnly", true);
    }

    public long getGpsIntervalMillis() {
        // Converts minutes to milliseconds in long arithmetic: the default 60 gives 60 * 60 * 1000
        // = 3,600,000.
        return getInt("gpsIntervalMinutes", 60) * 60 * 1000L;
    }

    public LocationAccuracy getLocationAccuracy() {
        String accuracy = getString("locationAccuracy");
        // valueOf needs the exact constant name, such as HIGH; any other text throws
        // IllegalArgumentException.
        return accuracy == null ? LocationAccuracy.BALANCED : LocationAccuracy.valueOf(accuracy);
    }
}
