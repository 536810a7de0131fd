/*
 * Carries out package-list navigation against the activity currently held, and each action does
 * nothing when no activity is held.
 */
package packagelist

import android.app.Activity
import app.packages2.PackageDetailsNavigator
import be.BaseActivityHolder
import navigation.ScreenStarter
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.viper.androidtv.package_list.PackageListActivity
import app.core.isTvDevice

class PackageListActivityRouting(
    private val packageListStarter: ScreenStarter,
    private val packageDetailsNavigator: PackageDetailsNavigator
) : BaseActivityHolder<Activity>(), PackageListRouting {

    override fun openPackageList() {
        getActivity()?.let { packageListStarter.start(it) }
    }

    override fun isActivityAlive(): Boolean {
        // Returns whether the held activity runs on a TV device, or false when no activity is
        // held.
        return getActivity()?.isTvDevice() ?: false
    }

    /**
     * Acts only when the held activity is a PackageListActivity.
     */
    override fun openPackageDetails(channelPackage: ChannelPackage) {
        (getActivity() as? PackageListActivity)?.let { packageDetailsNavigator.showDetailsInList(channelPackage, it) }
    }
}
