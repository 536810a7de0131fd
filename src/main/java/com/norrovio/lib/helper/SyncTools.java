/*
 * Holds two checks used in sync decisions: whether a stored timestamp is stale, and whether a
 * connected network exists.
 */
package com.norrovio.lib.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SyncTools {

    /**
     * True when no time is stored or the stored millisecond time is older than validTime.
     */
    public static boolean shouldBeSynced(String lastTime, long validTime) {
        if (!StringTools.hasLength(lastTime)) {
            return true;
        }
        // The comparison is strict: a stored time of 1000 with now at 31000 and validTime 30000
        // gives 30000 > 30000, which is false. Non-numeric text throws NumberFormatException.
        return System.currentTimeMillis() - Long.parseLong(lastTime) > validTime;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
