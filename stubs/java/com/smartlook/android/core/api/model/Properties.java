/*
 * Stand-in for the Smartlook session-recording SDK (not served by any registry): the properties
 * attached to an event or a user.
 */
package com.smartlook.android.core.api.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Properties {

    private final Map<String, String> values = new LinkedHashMap<>();

    public Properties add(String key, Object value) {
        values.put(key, String.valueOf(value));
        return this;
    }

    public Properties putString(String key, String value) {
        values.put(key, value);
        return this;
    }
}
