/*
 * Stand-in for the Smartlook session-recording SDK (not served by any registry): the members the
 * app calls. It records nothing and sends nothing.
 */
package com.smartlook.android.core.api;

import com.smartlook.android.core.api.model.Properties;

public class Smartlook {

    private static final Smartlook INSTANCE = new Smartlook();

    private final Preferences preferences = new Preferences();
    private final User user = new User();

    public static Smartlook getInstance() {
        return INSTANCE;
    }

    public Preferences getPreferences() {
        return preferences;
    }

    public User getUser() {
        return user;
    }

    public void start() {
    }

    public void reset() {
    }

    public void trackEvent(String name, Properties properties) {
    }

    public void trackNavigationEnter(String name, Properties properties) {
    }

    public void trackNavigationExit(String name, Properties properties) {
    }
}
