/*
 * Turns navigation destinations into work that needs an Android Context: for
 * ChannelNotSubscribedNoOp it queues the package-list starter's start function on the consumer,
 * and does nothing for any other destination.
 */
package pl.wp.qualano.util.context_task

import android.content.Context
import app.core.ItemConsumer
import app.navigation.Destination
import app.navigation.Navigator2
import navigation.ScreenStarter
import pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedNoOp

class ContextTaskNavigator(private val packageListStarter: ScreenStarter,
                           private val contextTasks: ItemConsumer<(Context) -> Unit>) : Navigator2 {

    override fun navigateTo(destination: Destination) {
        // This when is not exhaustive, so every destination except ChannelNotSubscribedNoOp falls
        // through without effect.
        when (destination) {
            is ChannelNotSubscribedNoOp -> contextTasks.onNext(packageListStarter::start)
        }
    }

}
