package pl.wp.qualano.chat

import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import app.scheduler.RxSchedulers
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import di.DialogFactoryProvider
import java.time.Duration
import org.robolectric.Robolectric
import pl.qualano.R
import pl.wp.qualano.DaggerAppComponent
import pl.wp.qualano.viper.chat.screen.ChatScreenFragment
import pl.wp.qualano.viper.chat.screen.ChatScreenInjector
import pl.wp.qualano.viper.chat.username.ChatUserNameFragment
import pl.wp.qualano.viper.chat.username.ChatUserNameNavigator
import pl.wp.qualano.viper.chat.username.ChatUserNameViewModel
import testing.HiltFragmentApp
import testing.beforeAttach
import testing.componentManagerWith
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
 * A signed-in user on channel one's chat room opens the chat screen, sets a nickname and writes; another
 * connection to the room writes too; both messages come back from the stand-in chat server to the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HiltFragmentApp::class)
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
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

    /** A host activity whose view model factory makes the chat's view models for [member], as Hilt's factory does for the app. */
    class Host : AppCompatActivity() {
        lateinit var models: ViewModelProvider.Factory
        override val defaultViewModelProviderFactory get() = models
    }

    private fun Host.modelsOf(member: Member, room: String) = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = (if (modelClass == LiveChatViewModel::class.java) viewModel(member, room)
            else ChatUserNameViewModel(LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit }),
                member.connect, Observable.just(Optional.of(RoomId(room))), member.nickname, RxSchedulers(), CoroutineExceptionHandler { _, e -> throw e })) as T
    }

    /** The texts a fragment's Compose screen shows. */
    private fun Fragment.texts() = ((requireView() as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner
        .getAllSemanticsNodes(mergingEnabled = false).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun `the chat screen opens as the app builds it, a nickname is set, and the user's and another connection's messages come back`() {
        FirebaseApp.initializeApp(context)
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(context)
        session.signIn("anna@example.com", "secret1")
        val anna = Member(session.client)
        val controller = Robolectric.buildActivity(Host::class.java)
        val host = controller.get().apply { models = modelsOf(anna, "one-tv"); setTheme(R.style.WpPilot) }
        host.supportFragmentManager.beforeAttach { f -> (f as? ChatScreenFragment)?.componentManager = f.componentManagerWith(ChatScreenInjector {}) }
        controller.setup()
        host.setContentView(FrameLayout(host).apply {
            addView(FrameLayout(host).apply { id = R.id.liveChatFragment })
            addView(FrameLayout(host).apply { id = R.id.chatUserNameContainer })
        })
        val chat = ViewModelProvider(host)[LiveChatViewModel::class.java]
        val states = chat.states()
        waitUntil { states.lastOrNull()?.isUserPremium == true }

        // The set-nickname button opens the nickname screen; the nickname goes over the room's socket.
        ChatUserNameNavigator().showChatUserNameFragment(host.supportFragmentManager)
        waitUntil { host.supportFragmentManager.fragments.any { it is ChatUserNameFragment && it.view != null } }
        val nicknameScreen = host.supportFragmentManager.fragments.filterIsInstance<ChatUserNameFragment>().single()
        waitUntil { context.getString(R.string.chat_name_label) in nicknameScreen.texts() }
        assertEquals(SetNickNameResult.Failure(SetNickNameResult.Error.NICKNAME_TOO_SHORT), anna.nickname.setNickName("").blockingGet())
        assertEquals(SetNickNameResult.Success, anna.nickname.setNickName("Anna").blockingGet())
        waitUntil { states.last().hasUserNickname }

        val other = Member(OkHttpClient())
        val otherRoom = other.connect.observeRoomState("one-tv").subscribe()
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
        // The TV tab's chat container, opened now: its fragment comes from the app's fragment factory. (Opened
        // last, as Compose under a long test run recomposes no more once its first frames are drawn.)
        val retained = DaggerAppComponent.builder().contextModule(ApplicationContextModule(context)).build()
            .retainedComponentBuilder().build() as ActivityComponentManager.ActivityComponentBuilderEntryPoint
        host.supportFragmentManager.fragmentFactory = (retained.activityComponentBuilder().activity(host).build() as DialogFactoryProvider).dialogFactory
        host.supportFragmentManager.beginTransaction().add(R.id.liveChatFragment, ChatScreenFragment::class.java, null).commitNow()
        val screen = host.supportFragmentManager.fragments.filterIsInstance<ChatScreenFragment>().single()
        waitUntil { screen.texts().containsAll(listOf("Anna: Hello from Anna", "Jan: Hi, Jan here")) }
        otherRoom.dispose()
    }

    @Test
    fun `a room that no channel has is refused and closed by the server`() {
        val states = Member(OkHttpClient()).connect.observeRoomState("no-such-room").toList().blockingGet()
        assertEquals(listOf(ChatRoomState(), ChatRoomState(open = false)), states)
    }
}
