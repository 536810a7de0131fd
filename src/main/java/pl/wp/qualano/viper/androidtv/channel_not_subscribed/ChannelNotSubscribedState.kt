/*
 * Sealed set of load states, so a `when` over them can cover every case: not started, loading,
 * success with a channel name and logo URL, or failure.
 */
package pl.wp.qualano.viper.androidtv.channel_not_subscribed

sealed class ChannelNotSubscribedState {

    object Initial : ChannelNotSubscribedState()

    object Loading : ChannelNotSubscribedState()

    data class Success(
        val channelName: String,
        val channelLogoUrl: String
    ) : ChannelNotSubscribedState()

    data class LoadFailed(
        val throwable: Throwable
    ) : ChannelNotSubscribedState()

}
