/*
 * Tests ControlPanelPresenterImpl against real views in a Robolectric activity. States and
 * presenter calls go in; the tests read the visibility and text of views found by ViewIds in
 * `layer`, and collect ControlPanelAction values from getActions(). One TestScheduler serves every
 * scheduler slot of SchedulersWrapper, so scheduled UI work runs only when a test advances the
 * clock. The property initializers give each test a fresh activity, ExoPlayer and presenter, and
 * the player is released after each test.
 */
package pl.wp.player.view.controlpanel.impl

import android.app.Activity
import android.app.Application
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.media3.exoplayer.ExoPlayer
import adrequest.AdRequest
import app.ads.preroll.ClipInfo
import controlpanel.ControlPanelAction
import controlpanel.ControlPanelInitialData
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import okhttp3.CookieJar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.player.StringIds
import pl.wp.player.ViewIds
import pl.wp.player.dai.EventUrlListener
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.impl.PlayerSettings
import pl.wp.player.impl.SchedulersWrapper
import pl.wp.player.statistic.PlayerState
import pl.wp.player.view.controlpanel.ErrorType
import pl.wp.player.view.controlpanel.MinimalAge
import pl.wp.player.view.mediaplayer.impl.videoplayer.MediaPlayerVideoView

/**
 * The control panel as WPPlayerBuilder joins it: the player's states show the loader, then a live
 * clip's controls, and the play/pause button hands the player a pause; a connection error offers a
 * retry; a tap on the video opens
 * the ad only while an ad of the ad server (not IMA's) plays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControlPanelPresenterTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity and view
     * tree.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val layer = FrameLayout(activity).also { activity.setContentView(it) }
    private val exoPlayer = ExoPlayer.Builder(activity).build()
    /**
     * Passed to all three scheduler slots below. Nothing the presenter schedules runs until
     * advanceTimeBy, which keeps the timing deterministic.
     */
    private val time = TestScheduler()
    /**
     * Both the panel view and the video view are built on `layer`, where the tests look up their
     * views.
     */
    private val presenter = ControlPanelPresenterImpl(
        ControlPanelViewImpl(layer, null),
        MediaPlayerVideoView(layer, exoPlayer, CookieJar.NO_COOKIES, EventUrlListener { _, _ -> }),
        SchedulersWrapper(time, time, time),
        PlayerSettings(),
    )

    @After
    fun tearDown() = exoPlayer.release()

    @Test
    fun showsLoadingThenLiveControlsAndSendsThePause() {
        val states = PublishSubject.create<PlayerState>()
        presenter.bindCastStatus(states)
        // Subscribed before any click, so every action a click emits is recorded.
        val actions = presenter.getActions().test()
        fun shown(id: Int) = layer.findViewById<View>(id).visibility == View.VISIBLE

        states.onNext(PlayerState.INITIALIZING)
        // The state goes through the test scheduler, so the clock must move before the loader's
        // visibility changes.
        time.advanceTimeBy(20, TimeUnit.MILLISECONDS)
        assertTrue(shown(ViewIds.wppl_control_panel_loader))

        presenter.setInitialData(ControlPanelInitialData("News", null, MinimalAge.AGE12, 0, 0, FullScreenState.OFF, true, true, true))
        presenter.startLocal(ClipInfo("News", null, null, MinimalAge.AGE12, null, null, 1))
        states.onNext(PlayerState.PLAYING)
        time.advanceTimeBy(20, TimeUnit.MILLISECONDS)
        // PLAYING hides the loader and shows the live bar; the dead bar staying hidden tells the
        // two bars apart.
        assertTrue(!shown(ViewIds.wppl_control_panel_loader) && shown(ViewIds.wppl_control_panel_live_bar))
        assertTrue(!shown(ViewIds.wppl_control_panel_dead_bar))

        layer.findViewById<View>(ViewIds.wppl_control_panel_play_pause_button).performClick()
        // Only classes are compared, since the action's contents are not under test. A single
        // element shows that one click sent exactly one pause.
        assertEquals(listOf(ControlPanelAction.Pause::class.java), actions.values().map { it.javaClass })
    }

    @Test
    fun fullScreenDuringPlaybackKeepsThePauseIcon() {
        presenter.startLocal(ClipInfo("News", null, null, MinimalAge.AGE12, null, null, 1))

        // Full screen is switched on after playback started, and the button must keep its pause
        // icon.
        presenter.setFullScreenState(FullScreenState.ON)

        // The play icon is the button's only layered drawable; the pause icon is a plain one.
        assertTrue(layer.findViewById<ImageView>(ViewIds.wppl_control_panel_play_pause_button).drawable !is LayerDrawable)
    }

    @Test
    fun showsAConnectionErrorWhoseRetryGoesToThePlayer() {
        val actions = presenter.getActions().test()

        // Both calls are needed: showError fills the error layer, and showRetryButton makes the
        // retry button reachable.
        presenter.showError(ErrorType.CONNECTION_ERROR)
        presenter.showRetryButton()

        assertEquals(View.VISIBLE, layer.findViewById<View>(ViewIds.wppl_error).visibility)
        // Compared with the resource string rather than a literal, so the check follows the app's
        // own text.
        assertEquals(activity.getString(StringIds.wppl_error_connection), layer.findViewById<TextView>(ViewIds.wppl_error_text).text)
        layer.findViewById<View>(ViewIds.wppl_error_button_retry).performClick()
        assertEquals(listOf(ControlPanelAction.Retry::class.java), actions.values().map { it.javaClass })
    }

    @Test
    fun aTapOpensTheAdOnlyWhileTheAdServersAdPlays() {
        val actions = presenter.getActions().test()
        val panel = layer.findViewById<View>(ViewIds.wppl_control_panel)

        // Three layouts in turn, with a click after each: IMA's ad, the preroll, then the default
        // layout. Only one ClickThrough is expected, so only the click during the preroll may
        // produce it.
        presenter.onClipLayoutChanged(AdRequest.ima3())
        panel.performClick()
        presenter.onClipLayoutChanged(AdRequest.preroll())
        panel.performClick()
        presenter.onClipLayoutChanged(AdRequest.createDefault())
        panel.performClick()

        assertEquals(listOf(ControlPanelAction.ClickThrough::class.java), actions.values().map { it.javaClass })
    }
}
