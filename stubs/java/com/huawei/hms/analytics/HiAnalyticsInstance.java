/*
 * Stand-in for Huawei HMS Analytics (not served by any registry): the instance the app reports
 * its events to. Events go nowhere.
 */
package com.huawei.hms.analytics;

import android.os.Bundle;

public class HiAnalyticsInstance {

    public void onEvent(String eventId, Bundle params) {
    }
}
