package pl.wp.qualano.di.module.util

import android.content.Context
import com.huawei.hms.analytics.HiAnalytics
import com.huawei.hms.analytics.HiAnalyticsInstance

/**
 * Provides the Huawei analytics instance that the Huawei event tracker reports to.
 */
class HiAnalyticsModule {

    fun provideHiAnalytics(context: Context): HiAnalyticsInstance = HiAnalytics.getInstance(context)
}
