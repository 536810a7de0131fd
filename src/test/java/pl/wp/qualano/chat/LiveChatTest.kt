package pl.wp.qualano.chat

import android.app.Application
import android.os.Looper
import app.chat.nickname.ActionIdProvider
import app.chat.nickname.ChatEventDecoder
import app.chat.nickname.ErrorCallback
import app.chat.nickname.SetNickNameRepository
import app.chat.nickname.VoidAction
import app.chat.nickname.WebSocketMessageSender
import app.core.Endpoints
import chat.ChatRoomState
import chat.RoomId
import com.google.common.base.Optional
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.chat.model.SendMessageResult
import pl.wp.qualano.chat.model.SetNickNameResult
import pl.wp.qualano.chat.ui.ChatAccess
import pl.wp.qualano.chat.ui.InputState
import pl.wp.qualano.chat.ui.LiveChatViewModel
import pl.wp.qualano.chat.usecase.ConnectToChatRoom
import pl.wp.qualano.di.module.util.JsonModule
import pl.wp.qualano.websocket.RxWebSocket
import testing.PilotSession

/**
 * A signed-in user on channel one's chat room sets a nickname and writes; another connection to the
 * room writes too; both messages come back from the stand-in chat server to the user's chat.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveChatTest {

    private val context = RuntimeEnvironment.getApplication()
    private val session = PilotSession(context)
    private val json = JsonModule().provideJson()

    /** One device's chat: its socket cache (one room, as ChatModule builds it) and connector. */
    private inner class Member(client: OkHttpClient) {
        val sockets: Cache<RoomId, Observable<RxWebSocket>> = CacheBuilder.newBuilder().maximumSize(1).build()
        val connect = ConnectToChatRoom(json, { Endpoints.url("https://chat.example/api/v1/chat/${it.value}") }, sockets, client)
        val nickname = SetNickNameRepository(sockets, ChatEventDecoder(json), ActionIdProvider(), json)
        val sender = WebSocketMessageSender(sockets, json)
    }

    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun viewModel(member: Member, room: String) = LiveChatViewModel(
        member.connect, Observable.just(Optional.of(RoomId(room))), member.sender, ErrorCallback { throw it },
        VoidAction {}, CacheBuilder.newBuilder().build(), Observable.just(ChatAccess.WRITE),
        CoroutineExceptionHandler { _, e -> throw e },
    )

    private fun LiveChatViewModel.states(): List<ChatRoomState> {
        val states = mutableListOf<ChatRoomState>()
        CoroutineScope(Dispatchers.Unconfined).launch { chatRoomState.collect { states += it } }
        return states
    }

    @Test
    fun `a nickname is set, and the user's and another connection's messages come back`() {
        session.signIn("anna@example.com", "secret1")
        val anna = Member(session.client)
        val chat = viewModel(anna, "one-tv")
        val states = chat.states()
        waitUntil { states.lastOrNull()?.isUserPremium == true }
        assertTrue(states.last().open)
        assertEquals(3, states.last().limits.minNicknameLength)

        assertEquals(SetNickNameResult.Failure(SetNickNameResult.Error.NICKNAME_TOO_SHORT), anna.nickname.setNickName("").blockingGet())
        assertEquals(SetNickNameResult.Success, anna.nickname.setNickName("Anna").blockingGet())
        waitUntil { states.last().hasUserNickname }

        val other = Member(OkHttpClient())
        other.connect.observeRoomState("one-tv").subscribe()
        waitUntil { other.sockets.size() == 1L }
        assertEquals(SetNickNameResult.Failure(SetNickNameResult.Error.NICKNAME_ALREADY_TAKEN), other.nickname.setNickName("Anna").blockingGet())
        assertEquals(SetNickNameResult.Success, other.nickname.setNickName("Jan").blockingGet())

        chat.onInputChanged("Hello from Anna")
        chat.onSubmit()
        waitUntil { chat.uiState.value is InputState.Result }
        assertEquals(InputState.Result(SendMessageResult.Success), chat.uiState.value)
        assertEquals("", chat.inputText.value)
        assertEquals(SendMessageResult.Success, other.sender.sendMessage("Hi, Jan here").blockingGet())
        assertEquals(
            SendMessageResult.Failure(SendMessageResult.Error.MESSAGE_CONTAINS_LINKS),
            other.sender.sendMessage("see www.example.com").blockingGet(),
        )

        waitUntil { states.last().messages.size == 2 }
        assertEquals(listOf("Anna: Hello from Anna", "Jan: Hi, Jan here"), states.last().messages.map { "${it.author}: ${it.content}" })
    }

    @Test
    fun `a room that no channel has is refused and closed by the server`() {
        val states = Member(OkHttpClient()).connect.observeRoomState("no-such-room").toList().blockingGet()
        assertEquals(listOf(ChatRoomState(), ChatRoomState(open = false)), states)
    }
}
