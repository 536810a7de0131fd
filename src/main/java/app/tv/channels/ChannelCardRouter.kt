/*
 * Declares the navigation actions a channel card screen can request, bound to an Activity through
 * MvpViewBase.
 */
package app.tv.channels

import android.app.Activity
import pl.wp.qualano.data.entity.tv.ChannelCard
import he.MvpViewBase

interface ChannelCardRouter : MvpViewBase<Activity> {

    fun openEpg(card: ChannelCard)

    fun close()

    fun openPackageList()

    fun openDetails(card: ChannelCard)

}
