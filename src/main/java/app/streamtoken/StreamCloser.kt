package app.streamtoken

import locator.ServiceLocator
import pl.wp.qualano.viper.player.PlayerPresenter
import app.view2.Presenter
import app.items.flatMapMaybeNullable
import xk.a_2

class StreamCloser(
    private val activeStreamTokenStore: StreamTokenStore,
    private val closeStream: CloseStream
) {

    /**
     * With no stored token the player refresh and close call are skipped, but the store is still
     * cleared.
     */
    fun closeActiveStream(): a_2 =
        activeStreamTokenStore
            .get()
            .flatMapMaybeNullable(::closePlayer)
            .n(closeStream::invoke)
            .f(activeStreamTokenStore.clear())

    private companion object {

        // Waits for the first PlayerPresenter, triggers a refresh on it, then completes.
        fun closePlayer(token: String): a_2 =
            ServiceLocator.get()
                .observe(PlayerPresenter::class.java)
                .firstElement()
                .i(ClosePlayerAction())
                .s()
    }

    private class ClosePlayerAction : (Presenter) -> Unit {

        /**
         * Cast holds because only PlayerPresenter instances are observed.
         */
        override fun invoke(presenter: Presenter): Unit =
            (presenter as PlayerPresenter).emitRefresh()
    }
}
