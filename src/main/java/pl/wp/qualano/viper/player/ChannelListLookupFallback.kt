/*
 * Replaces any incoming error with a failed Single carrying a NoSuchElementException that names
 * ChannelListPresenter, dropping the original cause.
 */
package pl.wp.qualano.viper.player

import io.reactivex.Single.error as errorSingle
import java.util.NoSuchElementException
import pl.wp.qualano.viper.channel_list.ChannelListPresenter

internal val CHANNEL_LIST_LOOKUP_FALLBACK = { _: Throwable ->
    errorSingle<ChannelListPresenter>(NoSuchElementException("Cannot find ${ChannelListPresenter::class.simpleName}"))
}
