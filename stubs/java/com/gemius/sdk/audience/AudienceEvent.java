package com.gemius.sdk.audience;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Gemius audience SDK's event (not served by any registry): it keeps the extra
 * parameters it is given and sends nothing.
 */
public class AudienceEvent {
    private final Map<String, String> extraParameters = new HashMap<>();

    public AudienceEvent(Context context) {
    }

    public void addExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void sendEvent() {
    }
}
