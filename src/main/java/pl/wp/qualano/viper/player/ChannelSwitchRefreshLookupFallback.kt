/*
 * Ignores the incoming error and returns errorSingle of a NoSuchElementException naming
 * ChannelSwitchPresenter in its place.
 */
package pl.wp.qualano.viper.player

import app.channelswitch.ChannelSwitchPresenter
import app.core.errorSingle
import java.util.NoSuchElementException

internal val CHANNEL_SWITCH_REFRESH_LOOKUP_FALLBACK = { _: Throwable ->
    errorSingle<ChannelSwitchPresenter>(NoSuchElementException("Cannot find ${ChannelSwitchPresenter::class.simpleName}"))
}
