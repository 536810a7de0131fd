/*
 * Logger that writes to Android logcat under one fixed tag and routes exceptions through
 * SentryLogcatAdapter; each call does nothing while enabled is false.
 */
package app.observable;

import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

public class SdkLogger implements Logger {

    /**
     * Public and checked on every call, so changing it takes effect from the next message.
     */
    public boolean enabled;

    public SdkLogger(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void debug(String message) {
        if (!enabled) return;
        Log.d("TalsanoSDK/3.0.2", message);
    }

    @Override
    public void exception(Throwable throwable) {
        if (!enabled) return;
        // A throwable with no message produces the text "null" after the prefix.
        SentryLogcatAdapter.e("TalsanoSDK/3.0.2", "Talsano Sdk Exception: " + throwable.getMessage(), throwable);
    }

    @Override
    public void log(String message) {
        if (!enabled) return;
        Log.i("TalsanoSDK/3.0.2", message);
    }
}
