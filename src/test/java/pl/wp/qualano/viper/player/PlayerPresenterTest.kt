package pl.wp.qualano.viper.player

import app.events3.ChannelSelection
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.getFirstPresenterOrError
import java.lang.reflect.Proxy

class PlayerPresenterTest {

    private val calls = mutableListOf<Pair<String, Any?>>()
    private var playing: Channel? = null

    // Records the player commands; the current channel is the last one played.
    private val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlayerControl::class.java)) { _, method, args ->
        calls += method.name to args?.firstOrNull()
        when (method.name) {
            "playChannel" -> playing = args[0] as Channel
            "stop" -> playing = null
        }
        when {
            method.name == "getChannel" -> playing
            method.returnType == Boolean::class.javaPrimitiveType -> false
            else -> null
        }
    } as PlayerControl

    private fun commands() = calls.filter { it.first != "getChannel" }

    @Test
    fun `a channel picked on another screen plays in the player found on the bus and a refresh replays it`() {
        val channel = Channel(id = "tvp1", name = "TVP 1")
        PlayerPresenter().attachView(player)

        val presenter = getFirstPresenterOrError(PlayerPresenter::class.java).blockingGet()
        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(channel))
        presenter.emitRefresh()

        assertEquals(listOf("playChannel" to channel, "playChannel" to channel), commands())
        presenter.detachView(false)
    }

    @Test
    fun `clearing the selection stops the player and a refresh then plays nothing`() {
        val presenter = PlayerPresenter().apply { attachView(player) }
        presenter.handlePlaybackEvent(ChannelSelection.Selected.Auto(Channel(id = "polsat")))
        presenter.handlePlaybackEvent(ChannelSelection.Unselected)
        presenter.emitRefresh()
        presenter.detachView(false)
        presenter.emitRefresh()

        assertEquals(listOf("playChannel", "stop"), commands().map { it.first })
    }
}
