/*
 * Tests the live chat's room state and message sending against an in-memory socket instead of a
 * network connection. openRoom wraps the shared incoming subject in an RxWebSocket and puts it in
 * the cache under room r1. ConnectToChatRoom and WebSocketMessageSender are both given that same
 * cache. So each test calls openRoom before it builds a room or a view model. Server frames are
 * pushed into incoming, and each sent action is answered through the reply function, which pushes
 * its answer back into incoming as a frame.
 */
package pl.wp.qualano.chat.ui

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getAllSemanticsNodes
import app.chat.nickname.WebSocketMessageSender
import chat.RoomId
import com.google.common.base.Optional
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.qualano.chat.model.SendMessageResult
import pl.wp.qualano.chat.usecase.ConnectToChatRoom
import pl.wp.qualano.di.module.util.JsonModule
import pl.wp.qualano.viper.chat.input.ChatInputView
import testing.composeRoots
import testing.idleUntil
import pl.wp.qualano.websocket.RxWebSocket

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveChatTest {

    private val json = JsonModule().provideJson()
    /**
     * A ReplaySubject replays every frame to each new subscriber. Frames pushed before a room or
     * model subscribes are still seen, and a later subscription sees all of them again from the
     * first.
     */
    private val incoming = ReplaySubject.create<String>()
    /**
     * The room sockets the code under test reads, filled only by openRoom.
     */
    private val cache: Cache<RoomId, Observable<RxWebSocket>> = CacheBuilder.newBuilder().build()

    /** A room socket whose server answers each sent action with [reply] for that action's id. */
    private fun openRoom(reply: (id: String) -> String) {
        // The send callback takes the first "id":"…" value from the sent text with the regex and
        // feeds reply(id) into incoming, so the answer arrives like a server frame. For example, a
        // sent {"id":"a1",…} with the accepting reply comes back as
        // {"action":"SEND_MESSAGE","status":"OK","id":"a1"}. Because of the !!, a sent text with
        // no such id fails the test.
        val socket = RxWebSocket(incoming) { sent ->
            incoming.onNext(reply(Regex("\"id\":\\s*\"(\\w+)\"").find(sent)!!.groupValues[1]))
        }
        cache.put(RoomId("r1"), Observable.just(socket))
    }

    /**
     * By default the model sees one room, r1. The exception handler rethrows, so an error in the
     * model's coroutines fails the test instead of being swallowed.
     */
    private fun viewModel(rooms: Observable<Optional<RoomId>> = Observable.just(Optional.of(RoomId("r1")))) = LiveChatViewModel(
        ConnectToChatRoom(json, { "ws://localhost/${it.value}" }, cache, OkHttpClient()),
        rooms,
        WebSocketMessageSender(cache, json),
        {}, {}, CacheBuilder.newBuilder().build(), Observable.just(ChatAccess.WRITE),
        CoroutineExceptionHandler { _, e -> throw e },
    )

    @Test
    fun roomStateFollowsTheServerFrames() {
        // No action is expected to be sent here; any that were sent would push an empty frame.
        openRoom { "" }
        listOf(
            """{"type":"USER_INFO","data":{"is_logged":true,"is_banned":false,"user_type":"premium","nickname":"ann","room":"r1"}}""",
            """{"type":"MESSAGE","data":[{"id":"1","content":"hi","created_at":1700000000,"author":{"id":"u1","nickname":"ann"}},
                {"id":"2","content":"yo","author":{"id":"u2","nickname":"bob"}}]}""",
            """{"type":"REMOVE_MESSAGE","data":["1"]}""",
            "not json",
        ).forEach(incoming::onNext)

        // The URL lambda only maps the room to its value; the room state is read for the socket
        // cached under r1.
        val room = ConnectToChatRoom(json, { it.value }, cache, OkHttpClient())
        // The empty start state, then one state a parsed frame; the broken frame is dropped.
        val state = room.observeRoomState("r1").take(4).blockingLast()
        assertTrue(state.open && state.isUserPremium && state.hasUserNickname && !state.isUserBanned)
        assertEquals(listOf("yo"), state.messages.map { it.content })

        incoming.onNext("""{"action":"ROOM_CLOSED"}""")
        // Because the frames replay, this new subscription sees the same four states again plus
        // one for ROOM_CLOSED, so take(5) ends on the closed state.
        val closed = room.observeRoomState("r1").take(5).blockingLast()
        assertFalse(closed.open)
        assertTrue(closed.closingByServer)
    }

    @Test
    fun aChannelWithoutARoomClosesTheChatAsNotClosedByTheServer() {
        openRoom { "" }
        incoming.onNext("""{"type":"USER_INFO","data":{"is_logged":true,"is_banned":false,"user_type":"premium","nickname":"ann","room":"r1"}}""")
        val rooms = BehaviorSubject.createDefault(Optional.of(RoomId("r1")))
        val model = viewModel(rooms)
        // The room state is collected on the main scope for the whole test and cancelled at the
        // end.
        val watching = MainScope().launch { model.chatRoomState.collect {} }
        idleUntil { model.chatRoomState.value.open }

        // An absent room on the channel stream, not a server frame, is what closes the chat here.
        rooms.onNext(Optional.absent())
        idleUntil { !model.chatRoomState.value.open }
        assertFalse(model.chatRoomState.value.wasClosedByServer)
        watching.cancel()
    }

    @Test
    fun sentMessageClearsTheInputWhenTheServerAccepts() {
        // The server accepts each send and echoes its id.
        openRoom { id -> """{"action":"SEND_MESSAGE","status":"OK","id":"$id"}""" }
        val model = viewModel()

        model.onInputChanged("hello")
        model.onSubmit()
        // Running the main looper lets the send, the replayed answer and the state updates happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(InputState.Result(SendMessageResult.Success), model.uiState.value)
        assertEquals("", model.inputText.value)
    }

    @Test
    fun rejectedMessageKeepsTheInputAndTellsWhy() {
        // The server refuses with an error code, echoing the same id so the answer matches the
        // send.
        openRoom { id -> """{"error":"MESSAGE_TOO_LONG","id":"$id"}""" }
        val model = viewModel()

        model.onInputChanged("a very long text")
        model.onSubmit()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            InputState.Result(SendMessageResult.Failure(SendMessageResult.Error.MESSAGE_TOO_LONG)),
            model.uiState.value
        )
        assertEquals("a very long text", model.inputText.value)
    }

    @Test
    fun theKeyboardsDoneActionSendsTheMessage() {
        openRoom { id -> """{"action":"SEND_MESSAGE","status":"OK","id":"$id"}""" }
        incoming.onNext("""{"type":"USER_INFO","data":{"is_logged":true,"is_banned":false,"user_type":"premium","nickname":"ann","room":"r1"}}""")
        val model = viewModel()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChatInputView(model, {}, {}, {}) }
        model.onInputChanged("hello")

        // The prompt's field, once the room's state shows it; its keyboard shows Done.
        fun field() = composeRoots(activity.window.decorView).single().semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .firstOrNull { SemanticsActions.OnImeAction in it.config }
        // The field only appears once the room's state, driven by the USER_INFO frame, lets the
        // input show.
        idleUntil { field() != null }
        // Invoking the field's IME action does what pressing Done does; the !! fails the test if
        // the field has no such action.
        field()!!.config[SemanticsActions.OnImeAction].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(InputState.Result(SendMessageResult.Success), model.uiState.value)
    }
}
