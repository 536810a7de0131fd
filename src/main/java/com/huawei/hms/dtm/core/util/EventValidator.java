/*
 * Checks event input: bundle entry count and text size, event name length and pattern, and
 * recursive removal of bundle keys that break the pattern. Each failed check logs a warning under
 * DTM-Execute and returns false.
 */
package com.huawei.hms.dtm.core.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.dtm.core.safe.SafeBundle;

import java.util.Iterator;
import java.util.regex.Pattern;

public class EventValidator {
    public static boolean validateBundle(Bundle bundleParams) {
        String msg;
        if (bundleParams == null) {
            msg = "event bundleParams is null.";
        } else {
            SafeBundle safeBundle = new SafeBundle(bundleParams);
            int size = safeBundle.size();
            // More than 2048 top-level entries fails, and the text-length limit is checked only
            // after this count passes.
            if (size > 2048) {
                msg = "event bundleParams size is too long: " + size;
            } else {
                // Measures the length of the bundle's string form: 204801 characters fails and
                // 204800 passes.
                long len = safeBundle.toString().length();
                if (len > 204800L) {
                    msg = "event bundleParams size is too long: " + len;
                } else {
                    return true;
                }
            }
        }
        Logger.warn("DTM-Execute", msg);
        return false;
    }

    public static boolean isInvalidEventName(String eventName) {
        // Inverts checkEventName with a 256-character cap, so true means the name is rejected.
        return !checkEventName(eventName, 256);
    }

    public static boolean checkEventName(String eventName, int maxLen) {
        String msg;
        if (TextUtils.isEmpty(eventName)) {
            msg = "eventName is empty.";
        } else {
            int length = eventName.length();
            if (length > maxLen) {
                msg = "eventName length is too long: " + length;
            } else if (matchesNamePattern(eventName)) {
                return true;
            } else {
                msg = "eventName does not match pattern.";
            }
        }
        Logger.warn("DTM-Execute", msg);
        return false;
    }

    public static String getSimpleEventName(String eventName) {
        if (!TextUtils.isEmpty(eventName) && eventName.contains(".")) {
            // Returns only the second dot-separated segment, so "a.b.c" gives "b". If splitting
            // yields one piece, as with "a.", the name comes back unchanged.
            String[] strSplit = eventName.split("\\.");
            if (strSplit.length > 1) {
                return strSplit[1];
            }
        }
        return eventName;
    }

    public static void removeInvalidKeys(Bundle bundle) {
        if (bundle != null) {
            SafeBundle safeBundle = new SafeBundle(bundle);
            Iterator<String> it = safeBundle.keySet().iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Empty keys are kept and, like valid keys, have any Bundle value pruned
                // recursively.
                if (!TextUtils.isEmpty(key) && !matchesNamePattern(key)) {
                    it.remove();
                } else {
                    Object bundleValue = safeBundle.get(key);
                    if (bundleValue instanceof Bundle) {
                        removeInvalidKeys((Bundle) bundleValue);
                    }
                }
            }
        }
    }

    public static boolean matchesNamePattern(String name) {
        // Flag 2 is case-insensitive matching. A name must start with a letter, underscore or
        // dollar, then use only those characters or digits: "_a$1" passes and "1a" fails.
        Pattern pattern = Pattern.compile("^[A-Za-z_\\$][A-Za-z0-9_\\$]*$", 2);
        return pattern.matcher(name).matches();
    }
}
