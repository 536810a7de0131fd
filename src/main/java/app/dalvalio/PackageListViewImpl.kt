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
     * Caches the television check, which isPhone reports.
     */
    private val isTelevisionDevice: Boolean by lazy {
        deviceTypeChecker.isTelevision()
    }
    private val isTabletDevice: Boolean by lazy {
        deviceTypeChecker.isTablet()
    }

    override fun isPhone() = isTelevisionDevice

    override fun closeView() {
        // Throws if no activity is held; openPackageList below skips quietly instead.
        activity!!.finish()
    }

    override fun openPackageList() {
        activity?.let {
            packageListStarter.start(it)
        }
    }

    override fun isTablet() = isTabletDevice
}
