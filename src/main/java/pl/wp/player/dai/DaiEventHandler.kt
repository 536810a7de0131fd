/*
 * Switches the player between a DAI ad clip and the main content as start and end events arrive
 * from the view manager. onAttach subscribes on an IO thread and handles events on the main
 * thread. Each event's action depends on its type and on whether the current clip resources are
 * already an ad block.
 */
package pl.wp.player.dai

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import app.logging.AppLogger
import pl.wp.player.PlayerController
import pl.wp.player.WPPlayerException
import pl.wp.player.state.MediaPlayerViewManager
import app.playback.ClipConfig
import app.ads.preroll.ClipResources

internal class DaiEventHandler(
    private val player: PlayerController,
    private val mediaPlayerViewManager: MediaPlayerViewManager
) {

    /**
     * Set by onAttach and kept so the owner can dispose the event stream.
     */
    var subscription: Disposable? = null
        private set

    var currentEvent: DaiEvent? = null
        private set

    private fun handleDaiEvent(daiEvent: DaiEvent, clipResources: ClipResources) {
        when (daiEvent) {
            is DaiEventStart -> {
                val clipConfig = clipResources.clipConfig ?: return
                // A start acts only while content plays, so a repeated start during an ad block
                // does not reload the ad.
                mediaPlayerViewManager.clipResources?.takeIf { !it.isDaiAdBlock }?.let {
                    currentEvent = daiEvent
                    prepareAd(clipConfig, daiEvent)
                }
            }
            is DaiEventEnd -> {
                // An end acts only during an ad block, restoring and playing the content resources
                // captured at attach.
                mediaPlayerViewManager.clipResources?.takeIf { it.isDaiAdBlock }?.let {
                    startPlayback(clipResources)
                }
            }
        }
    }

    private fun prepareAd(clipConfig: ClipConfig, daiEvent: DaiEvent) {
        player.loadDaiClip(clipConfig, daiEvent)
    }

    private fun startPlayback(clipResources: ClipResources) {
        player.setClipResources(clipResources)
        player.play()
    }

    fun onAttach(clipResources: ClipResources) {
        subscription = mediaPlayerViewManager
            .observeDaiEvents()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    AppLogger.logError(WPPlayerException.wrap(it))
                },
                onNext = { daiEvent ->
                    handleDaiEvent(daiEvent, clipResources)
                }
            )
    }

}
