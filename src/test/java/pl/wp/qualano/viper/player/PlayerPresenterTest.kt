package pl.wp.qualano.viper.player

import android.app.Application
import app.core.Endpoints
import app.events3.ChannelSelection
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.exception.MultiroomLimitExceededException
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy

/**
 * The player's stream request when the account's other devices use up its stream limit: the
 * server's refusal goes to the routing's stream-limit dialog, not to the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPresenterTest {

    private val setup = PlayerScreenSetup()

    private val calls = mutableListOf<Pair<String, Any?>>()
    private inline fun <reified T> recorder() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name to args?.lastOrNull()
        if (method.returnType == Boolean::class.javaPrimitiveType) false else null
    } as T

    @Test
    fun `a refused stream opens the stream-limit dialog for the channel`() {
        setup.signIn("jan@example.com", "secret2")
        // The account's two other devices watch the free channel.
        for (device in listOf("tablet-2", "tv-3")) {
            setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v3/channel/1").header("API-DeviceUid", device).build()).execute().close()
        }
        val presenter = setup.playerPresenter(recorder<PlayerView2>()).apply { attachView(recorder<PlayerControl>()) }

        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(Channel(id = "1", accessStatus = AccessStatus.FREE)))
        setup.idleUntil { calls.any { it.first == "showMultiroomLimitExceeded" } }
        presenter.detachView(false)

        val refusal = calls.last().second as MultiroomLimitExceededException
        assertEquals(listOf("onChannelChanged", "showMultiroomLimitExceeded"), calls.map { it.first })
        assertEquals(2, refusal.activeStreams.size)
    }
}
