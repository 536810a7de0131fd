/*
 * Builds the TV player screen inside a FragmentActivity. The standard player and the cast
 * presenter come from DaggerAppComponent and are grouped behind a PlayerViewDelegate2. The test
 * starts the first channel, clicks the MediaRouteButton, waits for StandInCastDevice's route in
 * the chooser dialog, and picks it. Cast framework classes are instrumented and shadowed by
 * StandInCastDevice classes, so sessions and media loads are recorded in process. It then compares
 * the loaded content id with the player's stream URL and closes the stream's token on the server.
 */
package pl.wp.player.cast

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.media.MediaRouter
import app.core.Endpoints
import app.logging.LogSink
import app.core.presenterGroup
import app.model.PlayableStream
import app.model.PlayerState2
import app.player.view.PlayerViewDelegate2
import app.view2.Presenter
import cast.CastConfig
import com.google.android.gms.cast.framework.CastContext
import java.lang.reflect.Proxy
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.player.PlayerConfig
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.viper.main.MainActivity
import pl.wp.qualano.viper.player.PlayerControl
import pl.wp.qualano.viper.player.view.PlayerFragment
import stubs.cast.StandInCastDevice
import testing.ComponentApp
import testing.PlayerScreenSetup

/**
 * Casting from the TV tab's player: with Cast configured as QualanoApp configures it, the control
 * panel's cast button lists the stand-in Cast device; picking it starts a session there, and the
 * cast presenter hands the playing channel over to it: its stream is loaded into the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class,
    instrumentedPackages = ["com.google.android.gms.cast.framework.CastContext", "com.google.android.gms.cast.framework.CastButtonFactory",
        "com.google.android.gms.cast.framework.SessionManager", "com.google.android.gms.cast.framework.media.RemoteMediaClient"],
    shadows = [StandInCastDevice.ShadowCastContext::class, StandInCastDevice.ShadowCastButtonFactory::class,
        StandInCastDevice.ShadowSessionManager::class, StandInCastDevice.ShadowRemoteMediaClient::class])
/**
 * Covers casting the cast presenter to Presenter<PlayerControl> for presenterGroup.
 */
@Suppress("UNCHECKED_CAST")
class CastSessionTest {

    /**
     * Supplies the context, the HTTP client and the channel-list, tap, sign-in and waiting helpers
     * used below.
     */
    private val setup = PlayerScreenSetup()
    /**
     * Assigned inside the test; closeScreen assumes that assignment has happened.
     */
    private lateinit var screen: ActivityController<FragmentActivity>

    @After
    fun closeScreen() {
        screen.destroy()
    }

    /**
     * Lists this view and all its descendants depth-first, parent before children; a view that is
     * not a ViewGroup yields only itself.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    @Test
    fun `the cast button starts a session on the cast device, which is handed the playing channel`() {
        val app = setup.context
        // Cast uses the app's cast app id, with MainActivity's name in both activity slots. The
        // logger is a proxy that answers every call with null.
        PlayerConfig.init(app, CastConfig(app.getString(R.string.google_cast_app_id), MainActivity::class.java.name, MainActivity::class.java.name),
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        setup.signIn("ola@example.com", "secret3")
        val component = (app as ComponentApp).generatedComponent() as DaggerAppComponent
        // The player screen's presenters as the app groups them: the player's, then the cast presenter.
        val delegate = PlayerViewDelegate2(component.standardPlayer(), presenterGroup(setup.playerPresenter(), component.castPresenter() as Presenter<PlayerControl>))
        // Subscribed before the fragment is added, so the Playing state that the wait below looks
        // for is recorded.
        val states = delegate.playerStateEvents.test()
        screen = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = screen.get()
        val player = PlayerFragment(delegate)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, player).commitNow()
        val channels = setup.showChannelList(activity)
        setup.tap(channels, 0)
        setup.idleUntil { states.values().any { it is PlayerState2.Playing } }

        // single() requires exactly one MediaRouteButton in the player's view tree.
        player.requireView().all().filterIsInstance<MediaRouteButton>().single().performClick()
        var chooser: Dialog? = null
        // The chooser appears asynchronously, so the wait polls for a DialogFragment whose dialog
        // exists.
        setup.idleUntil { chooser = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()?.dialog; chooser != null }
        val list = chooser!!.window!!.decorView.all().filterIsInstance<ListView>().single()
        // The route list fills asynchronously; the device's position is searched only after its
        // name has appeared.
        setup.idleUntil { (0 until list.count).any { (list.getItemAtPosition(it) as MediaRouter.RouteInfo).name == StandInCastDevice.NAME } }
        val device = (0 until list.count).single { (list.getItemAtPosition(it) as MediaRouter.RouteInfo).name == StandInCastDevice.NAME }
        // Passes the child view at the device's position, so that row must already be laid out in
        // the list.
        list.performItemClick(list.getChildAt(device), device, list.getItemIdAtPosition(device))
        setup.idleUntil { CastContext.getSharedInstance()!!.sessionManager.currentCastSession?.isConnected == true }

        // The session started: the channel playing is handed over to it.
        setup.idleUntil { StandInCastDevice.loaded.isNotEmpty() }

        assertTrue(CastContext.getSharedInstance()!!.sessionManager.currentCastSession!!.isConnected)
        // The loaded item's content id must equal the URL the player was playing.
        assertEquals(player.streamUrl, StandInCastDevice.loaded.single().contentId)
        // The stand-in server is shared by the run's tests: the stream is closed again.
        setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close").post(
            """{"token":"${(player.currentStream as PlayableStream.TvStream).token}"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    }
}
