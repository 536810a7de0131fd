/*
 * Drives the player's state machine end to end under Robolectric, with a real ExoPlayer behind a
 * MediaPlayerVideoView. StateDataManager holds the shared data. The local `state` variable is
 * written by three paths: the returned transitions, the state keeper lambda and the view's error
 * callback, so it always holds the latest PlayerState2. The clip URL goes into ExoPlayer, HTTP 403
 * refusals come back through onError into state.onError, and the test waits for two of them.
 * Finally an error callback is swapped in to check that an ad-only request ends with
 * PLAYING_ALL_FINISHED.
 */
package pl.wp.player.state

import ads.VideoAdController
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import app.ads.preroll.ClipInfo
import app.ads.preroll.ClipResources
import app.ads.preroll.ClipUrls
import app.ads.preroll.RegularClip
import app.core.Endpoints
import app.playback.ClipConfig
import app.player.contract.Player2
import browser2.IntentUrlOpener
import io.reactivex.Observable
import java.time.Duration
import okhttp3.CookieJar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.player.ClipRequestBuilder
import pl.wp.player.ExoMediaException
import pl.wp.player.PlayerController
import pl.wp.player.PlayerEventType
import pl.wp.player.WPPlayerException
import pl.wp.player.dai.EventUrlListener
import pl.wp.player.entity.ClipType
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.impl.PlayerSettings
import pl.wp.player.model.ClipEvent
import pl.wp.player.quality.VideoQuality
import pl.wp.player.state.impl.PlayerStateFactory
import pl.wp.player.statistic.TrackingEventService
import pl.wp.player.view.controlpanel.MinimalAge
import pl.wp.player.view.mediaplayer.impl.videoplayer.MediaPlayerVideoView
import stubs.server.StandInServer

/**
 * The player's state machine with a paid channel's stream, which the stand-in server refuses to a
 * guest: the clip moves the player from not initialized to initializing and its URL into the Media3
 * view; the refusal comes back through the view's error listener and the state's error path loads
 * the clip again, stopped: play() gives it to the view again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerStatesTest {

    /**
     * Runs whether the test passed or failed, so the next test can start its own server.
     */
    @After
    fun tearDown() = StandInServer.stop()

    @Test
    fun streamGoesThroughTheStatesAndItsRefusalReachesTheErrorPath() {
        // Set first, so that the stream URL built on the next line is built while the server's
        // address is in the property.
        System.setProperty(StandInServer.PROPERTY, StandInServer.start())
        val streamUrl = Endpoints.url("https://live.example/news-24/a.mpd")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layer = FrameLayout(activity).also { activity.setContentView(it) }
        val exoPlayer = ExoPlayer.Builder(activity).build()
        val viewManager = MediaPlayerViewManager()
        val stateDataManager = StateDataManager(
            VideoQuality.HD, PlayerSettings(), FullScreenState.OFF, viewManager, null, NoTracking, IntentUrlOpener(activity)
        )
        var state: PlayerState2 = PlayerStateFactory.create(stateDataManager)
        // Lets states switch the test's `state` themselves, so transitions made inside the
        // manager, not returned to the test, are still seen by later assertions.
        stateDataManager.setStateKeeper { state = it }
        val errors = mutableListOf<WPPlayerException>()
        viewManager.attach(
            MediaPlayerVideoView(layer, exoPlayer, CookieJar.NO_COOKIES, EventUrlListener { _, _ -> }),
            NoAds,
            object : Player2.PlayerCallbacks {
                override fun onError(error: WPPlayerException) {
                    errors += error
                    // Each refusal is recorded and fed into the current state. The returned state
                    // replaces it, which is how the error path's reload lands in `state`.
                    state = state.onError(error)
                }
                override fun onMediaFinished() {}
                override fun onCastPlaybackFinished() {}
            }
        )
        assertEquals(StateName.NOT_INITIALIZED, state.name)

        val clip = RegularClip(ClipInfo("One TV", null, null, MinimalAge.DEFAULT, null, null, 1), ClipUrls(streamUrl, streamUrl))
        // Observable.just emits the resources at once, and play() is called on the state that
        // loadClipResources returns.
        state = state.loadClipResources(
            Observable.just(ClipResources(clip, clipConfig = ClipConfig(url = streamUrl), mainVideo = clip, adsInfo = null))
        ).play()
        // Runs the work posted to the main looper that hands the media item to ExoPlayer; without
        // it currentMediaItem could still be null.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(StateName.INITIALIZING, state.name)
        assertEquals(streamUrl, exoPlayer.currentMediaItem?.localConfiguration?.uri.toString())

        // The refusal arrives asynchronously, so the looper is polled until the first error. If
        // none comes within ten seconds, the assertions below fail instead of hanging.
        idleUntil { errors.isNotEmpty() }
        // The error path loaded the clip again; playing stopped, so play() gives it to the view again.
        assertEquals(StateName.INITIALIZING, state.name)
        state = state.play()
        // A second error shows that play() after the error path started a new load of the stream.
        idleUntil { errors.size >= 2 }
        // Each refusal is of the same stream.
        assertTrue("$errors", errors.size >= 2 && errors.all { error ->
            error is ExoMediaException && generateSequence(error as Throwable) { it.cause }
                .filterIsInstance<HttpDataSource.InvalidResponseCodeException>().firstOrNull()?.responseCode == 403
        })
        assertEquals(StateName.INITIALIZING, state.name)
        assertEquals(streamUrl, exoPlayer.currentMediaItem?.localConfiguration?.uri.toString())

        // An ad block whose ads are gone (the player's retry without ads) leaves no clip: all finished, no retry loop.
        stateDataManager.setErrorCallback(object : PlayerController.ErrorCallback {
            override fun onError(error: WPPlayerException) { state = state.onError(error) }
        })
        // The TestObserver is subscribed before the load, so events emitted synchronously by
        // play() are not missed.
        val events = stateDataManager.getPlayerEvents().map { it.type }.test()
        // The state this returns is not kept; only the emitted events are checked.
        state.loadClipResources(Observable.just(ClipRequestBuilder.create(ClipConfig(withPreroll = true)))).play()
        assertTrue("${events.values()}", PlayerEventType.PLAYING_ALL_FINISHED in events.values())
        exoPlayer.release()
    }

    /**
     * Polls in 20 ms steps. The real sleep gives background threads time, and idleFor advances the
     * paused main looper by 20 ms so that callbacks posted there run. It stops when the condition
     * holds or after ten seconds, without failing by itself.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * Tracking with no effect, so the state machine's tracking calls send nothing.
     */
    private object NoTracking : TrackingEventService {
        override fun requestCapping(cappingUrl: String) {}
        override fun trackEvent(url: String, clipEvent: ClipEvent?, clipType: ClipType?) {}
        override fun trackUrl(url: String) {}
        override fun onDestroy() {}
    }

    /**
     * Ad controller without ads. Its never() observables neither emit nor complete, so nothing
     * waits on an ad event.
     */
    private object NoAds : VideoAdController {
        override fun clipEvents(): Observable<ClipEvent> = Observable.never()
        override fun pause() {}
        override fun seekTo(milliseconds: Long) {}
        override fun setDescriptionUrl(descriptionUrl: String) {}
        override fun setAdLoadingTimeout(adLoadingTimeout: Long) {}
        override fun resetAds() {}
        override fun fetchIma3Url(ima3Url: String, mediaPlayerView: Player2): Observable<String> = Observable.never()
    }
}
