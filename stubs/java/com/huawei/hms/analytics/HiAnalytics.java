/*
 * Stand-in for Huawei HMS Analytics (not served by any registry): hands out the app's analytics
 * instance.
 */
package com.huawei.hms.analytics;

import android.content.Context;

public class HiAnalytics {

    public static HiAnalyticsInstance getInstance(Context context) {
        return new HiAnalyticsInstance();
    }
}
