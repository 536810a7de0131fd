/*
 * Navigation actions the package-list presenter calls, tied to an Activity through MvpViewBase.
 */
package packagelist

import android.app.Activity
import he.MvpViewBase
import pl.wp.qualano.data.entity.ChannelPackage

interface PackageListRouting : MvpViewBase<Activity> {
    fun openPackageList()
    fun isActivityAlive(): Boolean

    fun openPackageDetails(channelPackage: ChannelPackage)
}
