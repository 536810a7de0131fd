/*
 * Copies each entry of a string map into a new Bundle as a string extra, with keys and values
 * unchanged.
 */
package com.norrovio.lib.helper;

import android.os.Bundle;

import java.util.Map;

public class MiscTools {

    public static Bundle convertMapToBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }
}
