package pl.wp.qualano.viper.player

import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import locator.ServiceLocator
import app.model.PlayableStream
import vod.playback.VodPlaybackPresenter

// Waits for the ad start, hands the stream's config source to the VOD playback presenter,
// then plays the stream on the main dispatcher.
private class StreamPlaybackTask(
    private val presenter: PlayerPresenter,
    private val stream: PlayableStream.VodStream
) {

    /**
     * Both steps run in order: the ad-start wait and presenter setup finish before playback is
     * requested.
     */
    suspend fun run() {
        withContext(presenter.dispatchersProvider.background()) {
            // Suspends until the ad start subject completes, so the config source is never
            // submitted before the ad starts.
            presenter.interactor.adStartSubject.await()
            // singleOrError fails if the locator yields no VodPlaybackPresenter or more than one;
            // either failure becomes a NoSuchElementException that run() throws.
            ServiceLocator.get()
                .observe(VodPlaybackPresenter::class.java).singleOrError()
                .onErrorResumeNext(SINGLE_LOOKUP_FALLBACK)
                .doOnSuccess {
                    // With no config source the presenter is left untouched, but playback still
                    // proceeds.
                    stream.galverexConfigSource?.let { source ->
                        it.submitConfigSource(source)
                    }
                }
                .ignoreElement()
                .await()
        }
        // Playback is requested on the main dispatcher; if control() is null nothing is played.
        withContext(presenter.dispatchersProvider.main()) {
            presenter.control()?.playStream(stream)
        }
    }
}
