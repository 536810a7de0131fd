package pl.wp.qualano.viper.player.view

import android.app.Application
import androidx.fragment.app.FragmentActivity
import app.core.Endpoints
import app.model.PlayableStream
import app.player.view.PlayerViewDelegate2
import app.playback.ClipConfig
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.player.PlayerController
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy

/**
 * The TV tab's player: a channel picked on the list is fetched by PlayerPresenter and handed by
 * PlayerFragment's PlayerViewDelegate2 to the player controller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerFragmentTest {

    private val setup = PlayerScreenSetup()

    // The controller's calls, in order (WPPlayerImpl, the app's controller, is not in the build yet).
    private val calls = mutableListOf<Pair<String, Any?>>()
    private val controller = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerController::class.java)) { _, method, args ->
        calls += method.name to args?.firstOrNull()
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as PlayerController

    @Test
    fun `a picked channel's stream from the server is loaded into the player and played`() {
        setup.signIn("anna@example.com", "secret1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val player = PlayerFragment(PlayerViewDelegate2(controller, setup.playerPresenter()))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, player).commitNow()

        setup.tap(setup.showChannelList(activity), 1)
        setup.idleUntil { calls.any { it.first == "play" } }

        val clip = calls.single { it.first == "loadClip" }.second as ClipConfig
        assertTrue(clip.url, clip.url!!.matches(Regex("https://live.example/news-24/[ab].mpd")))
        assertEquals("News 24", clip.clipMetadata?.title)
        assertEquals(listOf("clearPlayer", "showControls", "loadClip", "play"), calls.map { it.first })
        assertEquals(clip.url, player.streamUrl)
        // The stand-in server is shared by the run's tests: the stream is closed again.
        val token = (player.currentStream as PlayableStream.TvStream).token
        setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
            .post("""{"token":"$token"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    }
}
