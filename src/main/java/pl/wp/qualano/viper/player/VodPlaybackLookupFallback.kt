/*
 * Each call returns a new handler that ignores its Throwable and yields a failed Single with a
 * NoSuchElementException naming VodPlaybackPresenter, matching SINGLE_LOOKUP_FALLBACK.
 */
package pl.wp.qualano.viper.player

import io.reactivex.Single.error as errorSingle
import io.reactivex.SingleSource
import java.util.NoSuchElementException
import vod.playback.VodPlaybackPresenter

fun vodPlaybackLookupFallback(): (Throwable) -> SingleSource<out VodPlaybackPresenter> {
    return { e: Throwable ->
        errorSingle<VodPlaybackPresenter>(NoSuchElementException("Cannot find ${VodPlaybackPresenter::class.simpleName}"))
    }
}
