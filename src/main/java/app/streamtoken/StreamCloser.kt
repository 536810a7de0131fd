/*
 * Ends the active stream by refreshing the first player presenter, calling CloseStream with the
 * stored token and then clearing that token.
 */
package app.streamtoken

import com.mateuszkoslacz.moviper.presenterbus.Moviper
import pl.wp.qualano.viper.player.PlayerPresenter
import app.core.flatMapMaybe
import io.reactivex.Completable

class StreamCloser(
    private val activeStreamTokenStore: StreamTokenStore,
    private val closeStream: CloseStream
) {

    /**
     * With no stored token, CloseStream is skipped but clear() still runs; any error skips
     * clear().
     */
    fun closeActiveStream(): Completable =
        activeStreamTokenStore
            .get()
            .flatMapMaybe(::closePlayer)
            .flatMapCompletable(closeStream::invoke)
            .andThen(activeStreamTokenStore.clear())

    private companion object {

        // With no PlayerPresenter registered, firstElement is empty and this completes without
        // refreshing.
        fun closePlayer(token: String): Completable =
            Moviper.getInstance()
                .getPresenters(PlayerPresenter::class.java)
                .firstElement()
                .doOnSuccess(ClosePlayerAction())
                .ignoreElement()
    }

    private class ClosePlayerAction : (PlayerPresenter) -> Unit {

        override fun invoke(presenter: PlayerPresenter): Unit =
            presenter.emitRefresh()
    }
}
