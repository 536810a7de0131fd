/*
 * Stand-in for the Smartlook session-recording SDK (not served by any registry): the user that
 * recordings are tagged with.
 */
package com.smartlook.android.core.api;

import com.smartlook.android.core.api.model.Properties;

public class User {

    private String identifier;
    private final Properties properties = new Properties();

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public Properties getProperties() {
        return properties;
    }
}
