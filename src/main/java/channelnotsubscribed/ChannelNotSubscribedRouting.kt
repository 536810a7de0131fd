package channelnotsubscribed

import android.app.Activity
import he.MvpViewBase

/**
 * Where the not-subscribed dialog leads: the package offer once the user asks to buy a package.
 */
interface ChannelNotSubscribedRouting : MvpViewBase<Activity> {
    fun isAtvPremiumChannel(): Boolean
    fun onPackageBought()
}
