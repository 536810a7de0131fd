/*
 * Answers the tablet check from a device-type result that is computed on the first request and
 * then cached.
 */
package app.main

import android.app.Activity
import app.core.DeviceTypeChecker
import be.BaseActivityHolder

class MainRouting(val deviceTypeChecker: DeviceTypeChecker) : BaseActivityHolder<Activity>(), TabletAware {
    val isTabletLazy = lazy { deviceTypeChecker.isPhone() }

    override fun isTablet() = isTabletLazy.value
}
