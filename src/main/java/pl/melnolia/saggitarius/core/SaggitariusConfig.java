/*
 * Holds one ad request's settings, which are fixed at construction, plus the statid set later. It
 * also builds a latitude and longitude query fragment from the device's last network location.
 */
package pl.melnolia.saggitarius.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Map;

/**
 * One ad request: the ad placement (rekid and slots), the app and connection it comes from, and
 * the statid the ad server hands back.
 */
public class SaggitariusConfig {

    private final int rekId;
    private final List<String> slots;
    private final String appVersion;
    private final int appVersionCode;
    private final boolean wifi;
    private final boolean targetingEnabled;
    private final String overrideUrl;
    private final Long phtml;
    private final Map<String, String> customParams;
    /**
     * The only mutable field; it stays null until setStatId is called.
     */
    private String statId;

    /**
     * The slots list and the custom params map are stored as given, not copied, so later changes
     * by the caller show through the getters.
     */
    public SaggitariusConfig(int rekId, List<String> slots, String appVersion, int appVersionCode, boolean wifi,
                             boolean targetingEnabled, String overrideUrl, Long phtml, Map<String, String> customParams) {
        this.rekId = rekId;
        this.slots = slots;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.wifi = wifi;
        this.targetingEnabled = targetingEnabled;
        this.overrideUrl = overrideUrl;
        this.phtml = phtml;
        this.customParams = customParams;
    }

    public int getRekId() {
        return rekId;
    }

    public List<String> getSlots() {
        return slots;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public boolean getWifiConnectionStatus() {
        return wifi;
    }

    public boolean isTargetingEnabled() {
        return targetingEnabled;
    }

    public String getOverrideUrl() {
        return overrideUrl;
    }

    /**
     * A boxed Long, so it may be null.
     */
    public Long getPhtml() {
        return phtml;
    }

    public Map<String, String> getCustomParams() {
        return customParams;
    }

    public String getStatId() {
        return statId;
    }

    public void setStatId(String statId) {
        this.statId = statId;
    }

    /**
     * "&lat=..&lon=.." from the last known location when targeting is on and the app may read the
     * location, else an empty string.
     */
    public String getGPSLocationString(Context context) {
        // If targeting is off or coarse location is not granted, the result is an empty string, so
        // callers can append it unconditionally.
        if (!targetingEnabled || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Reads only the network provider's cached fix and requests no new location, so a device
        // with no such fix yields an empty string.
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = manager == null ? null : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Coordinates use Java's default double formatting; for example, 52.2297 and 21.0122 give
        // "&lat=52.2297&lon=21.0122".
        return location == null ? "" : "&lat=" + location.getLatitude() + "&lon=" + location.getLongitude();
    }
}
