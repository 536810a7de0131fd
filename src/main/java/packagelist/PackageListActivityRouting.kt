package packagelist

import android.app.Activity
import be.BaseActivityHolder
import navigation.ScreenStarter
import util.isTvDevice

class PackageListActivityRouting(
    private val packageListStarter: ScreenStarter
) : BaseActivityHolder<Activity>(), PackageListRouting {

    override fun openPackageList() {
        // Does nothing when no activity is currently held.
        getActivity()?.let { packageListStarter.start(it) }
    }

    override fun isActivityAlive(): Boolean {
        // Despite its name, this reports whether the held activity is a TV device; false without
        // an activity.
        return getActivity()?.isTvDevice() ?: false
    }
}
