package pl.wp.qualano.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import app.auth.AuthStateStore
import app.chat.nickname.ActionIdProvider
import app.chat.nickname.ChatEventDecoder
import app.chat.nickname.SetNickNameRepository
import app.chat.nickname.WebSocketMessageSender
import app.core.Endpoints
import chat.ChatRoomState
import chat.RoomId
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.hcaptcha.sdk.HCaptcha
import com.raizlabs.android.dbflow.config.FlowConfig
import com.raizlabs.android.dbflow.config.FlowManager
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import di.DialogFactoryProvider
import io.reactivex.Observable
import login.selection.LoginSelectionScreen
import java.lang.reflect.Proxy
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.DaggerAppComponent
import pl.wp.player.PlayerConfig
import app.logging.LogSink
import pl.wp.qualano.chat.model.SendMessageResult
import pl.wp.qualano.chat.model.SetNickNameResult
import pl.wp.qualano.chat.ui.InputState
import pl.wp.qualano.chat.ui.LiveChatViewModel
import pl.wp.qualano.chat.usecase.ConnectToChatRoom
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.di.module.util.JsonModule
import pl.wp.qualano.viper.chat.username.ChatUserNameFragment
import pl.wp.qualano.viper.login.LoginActivity
import pl.wp.qualano.viper.selection.SelectionActivity
import pl.wp.qualano.viper.selection.starter.PresenterType
import pl.wp.qualano.viper.tv.TvFragment
import pl.wp.qualano.websocket.RxWebSocket
import stubs.server.StandInServer
import testing.ComponentApp

/**
 * The TV tab's live chat as the app's component joins it: a user signed in on the e-mail login screen
 * picks a channel, sets a nickname (an empty one is refused) and writes; another connection to the
 * channel's room writes too; both messages come back from the stand-in chat server to the chat screen.
 */
@RunWith(RobolectricTestRunner::class)
// The login screen's AmMonitor keeps the application in process singletons: a sandbox as SignInTest's.
@Config(application = ComponentApp::class, instrumentedPackages = ["com.norrovio.lib"])
class LiveChatTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = StandInServer.start()
    private val json = JsonModule().provideJson()

    /** Another device in a room: its socket cache (one room, as ChatModule builds it), connector and senders. */
    private inner class Member(client: OkHttpClient) {
        val sockets: Cache<RoomId, Observable<RxWebSocket>> = CacheBuilder.newBuilder().maximumSize(1).build()
        val connect = ConnectToChatRoom(json, { Endpoints.url("https://chat.example/api/v1/chat/${it.value}") }, sockets, client)
        val nickname = SetNickNameRepository(sockets, ChatEventDecoder(json), ActionIdProvider(), json)
        val sender = WebSocketMessageSender(sockets, json)
    }

    /** A phone screen of the app's component, as MainActivity is for the TV tab: its fragments and Hilt view models. */
    class Host : AppCompatActivity(), GeneratedComponentManager<Any> {
        private val components = ActivityComponentManager(this)
        override fun generatedComponent(): Any = components.generatedComponent()
        override val defaultViewModelProviderFactory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.WpPilot)
            supportFragmentManager.fragmentFactory = (generatedComponent() as DialogFactoryProvider).dialogFactory
            super.onCreate(savedInstanceState)
        }
    }

    private val screens = mutableListOf<ActivityController<*>>()

    /** The screens leave the presenter bus and close their rooms' sockets. */
    @After
    fun leave() {
        screens.forEach { it.pause().stop().destroy() }
        FlowManager.destroy()
        HCaptcha.answerWith(null)
    }

    /** One of the app component's singletons. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> component(name: String) = (DaggerAppComponent::class.java.getDeclaredField(name).apply { isAccessible = true }
        .get((context as ComponentApp).generatedComponent()) as Provider<*>).get() as T

    private fun waitUntil(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The Compose nodes on [activity]'s screens, merged as a finger or a reader meets them. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun Activity.texts() = nodes(window.decorView).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    private fun Activity.node(text: String) = nodes(window.decorView).first { node ->
        text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    private fun Activity.click(text: String) = node(text).config[SemanticsActions.OnClick].action!!.invoke()

    /** Types [value] into the only text field on the screen; the screen redraws before the next click. */
    private fun Activity.type(value: String) {
        nodes(window.decorView).single { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun `a signed-in user on a channel sets a nickname and sees their own and another connection's messages`() {
        FlowManager.init(FlowConfig.Builder(context).build())
        PlayerConfig.init(context, null, Proxy.newProxyInstance(LogSink::class.java.classLoader, arrayOf(LogSink::class.java)) { _, _, _ -> null } as LogSink)
        // The app's services follow who is signed in from its start (UserTraitsService), as the chat's access does.
        val signedIn = component<AuthStateStore>("authStateStore").state.test()
        // Signed in on the e-mail login screen, opened from the login selection's sign-in button.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        HCaptcha.answerWith("token")
        val selection = Robolectric.buildActivity(SelectionActivity::class.java, Intent(context, SelectionActivity::class.java)
            .putExtra("PRESENTER_TYPE", PresenterType.LOGIN.type)
            .putExtra("SELECTION_TYPE_EXTRA", LoginSelectionScreen { error("opened by the test") }.createScreenParams(context))).setup().also { screens += it }.get()
        selection.findViewById<Button>(R.id.btnAuthorization).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(selection).nextStartedActivity).setup().also { screens += it }.get()
        login.findViewById<EditText>(R.id.fieldEmail).setText("anna@example.com")
        login.findViewById<EditText>(R.id.fieldPassword).setText("secret1")
        login.findViewById<Button>(R.id.btnLogin).performClick()
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        signedIn.dispose()

        // The TV tab, as the main screen shows it, on One TV: the channel is written where PlayerPresenter writes
        // the one it plays (the player itself can't start a stream here), and the chat joins its room.
        val host = Robolectric.buildActivity(Host::class.java).setup().also { screens += it }.get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TvFragment::class.java, null).commitNow()
        @Suppress("UNCHECKED_CAST") (component<MutableStateFlow<Channel?>>("currentChannel")).value = Channel(id = "1")
        val chat = ViewModelProvider(host)[LiveChatViewModel::class.java]
        waitUntil { chat.chatRoomState.value.open && chat.chatRoomState.value.isUserPremium }

        // The set-nickname button opens the nickname screen; an empty nickname is refused, "Anna" is set.
        // Its enter button stays off until the terms box is ticked.
        val enter = context.getString(R.string.chat_enter)
        host.click("Ustaw nick")
        waitUntil { enter in host.texts() }
        nodes(host.window.decorView).first { it.config.getOrNull(SemanticsProperties.TestTag) == "termsCheckbox" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitUntil { SemanticsProperties.Disabled !in host.node(enter).config }
        host.type("")
        host.click(enter)
        waitUntil { context.getString(R.string.chat_name_incorrect_name_length_error_msg) in host.texts() }
        host.type("Anna")
        waitUntil { SemanticsProperties.Disabled !in host.node(enter).config }
        host.click(enter)
        waitUntil { chat.chatRoomState.value.hasUserNickname }

        val other = Member(OkHttpClient())
        val otherRoom = other.connect.observeRoomState("one-tv").subscribe()
        waitUntil { other.sockets.size() == 1L }
        assertEquals(SetNickNameResult.Failure(SetNickNameResult.Error.NICKNAME_ALREADY_TAKEN), other.nickname.setNickName("Anna").blockingGet())
        assertEquals(SetNickNameResult.Success, other.nickname.setNickName("Jan").blockingGet())

        host.click(context.getString(R.string.chat_cancel))
        waitUntil { host.supportFragmentManager.fragments.none { it is ChatUserNameFragment } }
        host.type("Hello from Anna")
        host.click(context.getString(R.string.chat_send))
        waitUntil { chat.uiState.value is InputState.Result }
        assertEquals(InputState.Result(SendMessageResult.Success), chat.uiState.value)
        assertEquals(SendMessageResult.Success, other.sender.sendMessage("Hi, Jan here").blockingGet())
        waitUntil { host.texts().containsAll(listOf("Anna: Hello from Anna", "Jan: Hi, Jan here")) }
        otherRoom.dispose()
    }

    @Test
    fun `a room that no channel has is refused and closed by the server`() {
        val states = Member(OkHttpClient()).connect.observeRoomState("no-such-room").toList().blockingGet()
        assertEquals(listOf(ChatRoomState(), ChatRoomState(open = false)), states)
    }
}
