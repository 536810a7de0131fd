package pl.wp.qualano.viper.player

import androidx.fragment.app.FragmentActivity
import app.core.Endpoints
import app.events3.ChannelSelection
import app.logging.LogSink
import app.model.PlayableStream
import app.player.view.PlayerViewDelegate2
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.player.PlayerConfig
import pl.wp.player.PlayerEventType
import pl.wp.player.entity.ClipType
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.viper.player.view.PlayerFragment
import testing.ComponentApp
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy

/**
 * The TV tab's channel start for a user who watches with ads (no saved account: a guest to the
 * player's interactor): the preroll block of the remote config (fetched from the stand-in server) is
 * asked of the stand-in ad server by the app's player, its clips play between the player's jingles, then the channel's stream.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentApp::class)
class PrerollChannelStartTest {

    private val screen = Robolectric.buildActivity(FragmentActivity::class.java)

    // The screen is closed after the test, passed or failed: its player presenter leaves the presenter bus, where later tests look for theirs.
    @After
    fun closeScreen() {
        screen.destroy()
    }

    @Test
    fun `a channel started with the guest's preroll block plays the ad server's clips, then the channel`() {
        val setup = PlayerScreenSetup()
        FlowManager.init(FlowConfig.Builder(setup.context).build())
        PlayerConfig.init(setup.context, logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        val component = (setup.context as ComponentApp).generatedComponent() as DaggerAppComponent
        val player = component.standardPlayer()
        setup.signIn("anna@example.com", "secret1")
        val presenter = setup.playerPresenter(interactor = component.playerInteractor())
        val activity = screen.setup()
        val fragment = PlayerFragment(PlayerViewDelegate2(player, setup.withGuest(presenter)))
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val started = player.getPlayerEvents().filter { it.type == PlayerEventType.PLAYING_STARTED }.test()

        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(Channel(id = "1", accessStatus = AccessStatus.FREE, guestTimeoutInMillis = 1_800_000)))
        setup.idleUntil { started.values().any { it.clipType == ClipType.MAIN } }

        val played = started.values().map { it.clipType to it.clipUrl?.substringBefore('?') }.distinct()
        // The block between the player's jingles: the ad server's clips, in order.
        assertEquals(listOf(ClipType.MIDROLL_AUDIO to Endpoints.url("https://static.example/player/jingle-start.webm"),
            ClipType.PREROLL to Endpoints.url("https://ads.example/clips/c1.mp4"), ClipType.PREROLL to Endpoints.url("https://ads.example/clips/c2.mp4"),
            ClipType.MIDROLL_AUDIO to Endpoints.url("https://static.example/player/jingle-stop.webm"),
            ClipType.MAIN to Endpoints.url("https://live.example/one-tv/index.m3u8")), played)
        val token = (fragment.currentStream as PlayableStream.TvStream).token
        setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
            .post("""{"token":"$token"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        FlowManager.destroy()
    }
}
