/*
 * Plays a channel through a player presenter from PlayerScreenSetup whose routing and player are
 * recording proxies. The current channel lives in a ChannelStreamProvider flow: the presenter
 * writes to it and the chat-room use case reads it. The test waits until the player has been given
 * a stream and the chat has found a room, checks both, then unselects the channel. Finally it
 * closes the stream it opened on the shared server.
 */
package pl.wp.qualano.viper.player

import io.reactivex.Observable
import android.app.Application
import app.channels.ChannelLookup
import app.core.Endpoints
import app.events3.ChannelSelection
import app.model.PlayableStream
import app.presenters.ChannelStreamProvider
import chat.RoomId
import com.google.common.base.Optional
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.wp.qualano.data.entity.AccessStatus
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel.RetrofitChannelRepository
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.AllChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.GuestChannelsAscendingPositionRetrofitSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.user_details.UserDetailsRetrofitSpecification
import pl.wp.qualano.usecase.chat.ObservePeriodicallyUpdatedCurrentChannelChatRoom
import testing.PlayerScreenSetup
import java.lang.reflect.Proxy

/**
 * A channel played becomes the current one, whose chat room the live chat looks up. (The stream
 * limit's refusal through the player's routing: PlayerFragmentTest.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerPresenterTest {

    private val setup = PlayerScreenSetup()

    private val calls = mutableListOf<Pair<String, Any?>>()
    /**
     * Records each call as its method name and its last argument, which is null when there are
     * none. It returns false for primitive boolean methods, never() for Observable methods and
     * null otherwise.
     */
    private inline fun <reified T> recorder() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
        calls += method.name to args?.lastOrNull()
        if (method.returnType == Boolean::class.javaPrimitiveType) false else if (method.returnType == Observable::class.java) Observable.never<Any>() else null
    } as T

    @Test
    fun `a played channel becomes the current one and the chat looks up its room`() {
        setup.signIn("anna@example.com", "secret1")
        val provider = ChannelStreamProvider()
        // This one flow object is both the presenter's channel observer target and the chat's
        // read-only source, so a selection reaches the chat only through it.
        val currentChannel = provider.createChannelFlow()
        val presenter = setup.playerPresenter(recorder(), provider.createChannelObserver(currentChannel)).apply { attachView(recorder<PlayerControl>()) }
        // The live chat's room, as DaggerAppComponent.currentChatRoom() builds it over the current channel.
        val rooms = ObservePeriodicallyUpdatedCurrentChannelChatRoom(provider.toReadOnlyFlow(currentChannel), ChannelLookup(
            RetrofitChannelRepository(setup.nginx), GuestChannelsAscendingPositionRetrofitSpecification(),
            AllChannelsAscendingPositionRetrofitSpecification(), setup.users, UserDetailsRetrofitSpecification()
        ), { throw it }).observeChatRoomIds().test()

        // A manual selection of a free channel "1" starts playback and sets the current channel.
        presenter.handlePlaybackEvent(ChannelSelection.Selected.Manual(Channel(id = "1", accessStatus = AccessStatus.FREE)))
        // Waits for both, since the chat room and the stream handed to the player arrive
        // independently.
        setup.idleUntil { rooms.valueCount() > 0 && calls.any { it.first == "setStream" } }
        assertEquals("1", currentChannel.value?.id)
        // Exactly one room so far, with no error or completion.
        rooms.assertValuesOnly(Optional.of(RoomId("one-tv")))
        presenter.handlePlaybackEvent(ChannelSelection.Unselected)
        // Unselecting clears the current channel to null.
        assertNull(currentChannel.value)
        presenter.detachView(false)
        // The stand-in server is shared by the run's tests: the stream is closed again.
        val token = (calls.single { it.first == "setStream" }.second as PlayableStream.TvStream).token
        setup.client.newCall(Request.Builder().url(Endpoints.pilotApiUrl + "v2/channels/close")
            .post("""{"token":"$token"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
    }
}
