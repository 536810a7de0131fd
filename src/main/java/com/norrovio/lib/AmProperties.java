/*
 * Collects event details into one string map through chainable addProperty calls. The typed
 * overloads convert numbers and booleans with String.valueOf before storing them.
 */
package com.norrovio.lib;

import java.util.HashMap;
import java.util.Map;

/**
 * Details of an event; every value travels as a string.
 */
public class AmProperties {

    private final Map<String, String> properties = new HashMap<>();

    public AmProperties addProperty(String key, String value) {
        // A repeated key overwrites the earlier value, and the HashMap keeps no insertion order.
        properties.put(key, value);
        return this;
    }

    public AmProperties addProperty(String key, int value) {
        return addProperty(key, String.valueOf(value));
    }

    public AmProperties addProperty(String key, boolean value) {
        return addProperty(key, String.valueOf(value));
    }

    public AmProperties addProperty(String key, double value) {
        return addProperty(key, String.valueOf(value));
    }

    public Map<String, String> getProperties() {
        // Returns the field itself, so later addProperty calls show in a map already handed out.
        return properties;
    }
}
