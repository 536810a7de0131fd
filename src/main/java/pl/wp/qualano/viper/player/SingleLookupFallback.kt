/*
 * StreamPlaybackTask uses this to turn a failed VodPlaybackPresenter lookup into a
 * NoSuchElementException naming that class, dropping the original error.
 */
package pl.wp.qualano.viper.player

import io.reactivex.Single.error as errorSingle
import java.util.NoSuchElementException
import vod.playback.VodPlaybackPresenter

internal val SINGLE_LOOKUP_FALLBACK = { _: Throwable ->
    errorSingle<VodPlaybackPresenter>(NoSuchElementException("Cannot find ${VodPlaybackPresenter::class.simpleName}"))
}
