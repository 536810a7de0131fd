/*
 * Process-wide singleton holding the ad client's logging and ad-click switches; loge writes to the
 * error log only while logging is enabled.
 */
package pl.melnolia.saggitarius.core;

import android.util.Log;

/**
 * Process-wide settings of the ad client: logging and whether advert clicks are handled.
 */
public class Saggitarius {

    private static final String TAG = "Saggitarius";

    private static final Saggitarius sInstance = new Saggitarius();

    /**
     * Both switches are final and false, so logs stay off and advert clicks are never reported as
     * disabled.
     */
    private final boolean logsEnabled = false;
    private final boolean advertClickingDisabled = false;

    private Saggitarius() {
    }

    public static Saggitarius getInstance() {
        return sInstance;
    }

    public boolean isLogsEnabled() {
        return logsEnabled;
    }

    public boolean isAdvertClickingDisabled() {
        return advertClickingDisabled;
    }

    public void loge(String message) {
        if (logsEnabled) {
            Log.e(TAG, message);
        }
    }
}
