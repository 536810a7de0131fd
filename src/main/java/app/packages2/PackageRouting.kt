/*
 * Declares the navigation a package screen needs: starting the purchase of a channel package.
 */
package app.packages2

import android.app.Activity
import he.MvpViewBase
import pl.wp.qualano.data.entity.ChannelPackage

interface PackageRouting : MvpViewBase<Activity> {
    /**
     * Starts buying of [channelPackage].
     */
    fun openBuyPackage(channelPackage: ChannelPackage)
}
