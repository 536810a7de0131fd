package pl.wp.qualano.viper.channel_not_subscribed

import android.app.Activity
import app.core.DeviceTypeChecker
import be.BaseActivityHolder
import channelnotsubscribed.ChannelNotSubscribedRouting
import navigation.ScreenStarter

/**
 * Opens the package offer from the dialog's activity; on a TV the channel counts as a TV premium channel.
 */
class ChannelNotSubscribedRoutingImpl(
    private val packageListStarter: ScreenStarter,
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseActivityHolder<Activity>(), ChannelNotSubscribedRouting {

    override fun isAtvPremiumChannel(): Boolean = deviceTypeChecker.isTelevision()

    override fun onPackageBought() {
        activity?.let(packageListStarter::start)
    }
}
