/*
 * Stand-in for the Singular attribution SDK (not served by any registry): events are accepted and
 * nothing is sent anywhere.
 */
package com.singular.sdk;

import org.json.JSONObject;

public final class Singular {
    private Singular() {
    }

    public static boolean eventJSON(String name, JSONObject args) {
        return true;
    }
}
