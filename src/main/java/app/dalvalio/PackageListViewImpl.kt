/*
 * Answers device-type queries from lazily cached checks and performs navigation through the held
 * activity.
 */
package app.dalvalio

import android.app.Activity
import app.core.DeviceTypeChecker
import be.BaseActivityHolder
import navigation.ScreenStarter

class PackageListViewImpl(
    private val packageListStarter: ScreenStarter,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseActivityHolder<Activity>(), PackageListView {

    /**
     * Caches the phone check, which isPhone reports.
     */
    private val isPhoneDevice: Boolean by lazy {
        deviceTypeChecker.isPhone()
    }
    /**
     * Evaluated once, on first isTablet call, then reused.
     */
    private val isTabletDevice: Boolean by lazy {
        deviceTypeChecker.isTablet()
    }

    override fun isPhone() = isPhoneDevice

    override fun closeView() {
        // Throws if no activity is held, unlike openPackageList, which then does nothing.
        activity!!.finish()
    }

    override fun openPackageList() {
        activity?.let {
            packageListStarter.start(it)
        }
    }

    override fun isTablet() = isTabletDevice
}
