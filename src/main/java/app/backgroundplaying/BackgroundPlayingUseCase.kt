package app.backgroundplaying

import io.reactivex.Completable
import source.BaseSource

/**
 * Stores that the user let the player keep playing in background.
 */
interface BackgroundPlayingUseCase : BaseSource {
    fun savePlayingInBackgroundEnabled(): Completable
}
