/*
 * Opens the channel-not-subscribed dialog over an activity. It takes a fragment from the injected
 * provider, stores the channel id in the fragment's arguments under the key the view model reads,
 * and shows it through the activity's support fragment manager.
 */
package pl.wp.qualano.viper.androidtv.channel_not_subscribed

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import javax.inject.Inject
import javax.inject.Provider

class ChannelNotSubscribedDialogLauncher @Inject constructor(
    private val dialogFragmentProvider: Provider<ChannelNotSubscribedDialogFragment>
) {
    fun show(
        activity: AppCompatActivity,
        channelId: String
    ) {
        val fragment = dialogFragmentProvider.get()
        // This key must match the one ChannelNotSubscribedDialogViewModel reads from its
        // SavedStateHandle.
        fragment.arguments = bundleOf("channel_not_subscribed_channel_id" to channelId)
        // The fragment is added under a fixed tag, so the fragment manager can find it by that
        // name.
        fragment.show(
            activity.supportFragmentManager,
            "ChannelNotSubscribedDialogFragment"
        )
    }
}
