/*
 * Builds the chat dependencies: it maps the auth state to a chat access level, creates the
 * expand-state subject and its Flow view, and sets up the caches, the room connector, the message
 * sender, the nickname repository and the error and browser callbacks. The websocket cache from
 * createWebSocketCache is a parameter of the connect, sender and nickname factories. When one
 * instance is passed to all three, they share the same socket stream per room. The module holds no
 * state of its own.
 */
package app.chat.di

import android.content.Context
import app.auth.AuthState
import app.chat.nickname.ActionIdProvider
import app.chat.nickname.ChatEventDecoder
import app.chat.nickname.WebSocketMessageSender
import app.chat.nickname.ErrorCallback
import app.chat.nickname.SetNickNameRepository
import app.chat.nickname.VoidAction
import app.core.Endpoints
import app.core.toObserver
import app.logging2.LoggerHub
import app.web.ExternalUrlLauncher
import chat.RoomId
import com.google.common.base.Optional
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.rx2.asFlow
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import pl.wp.qualano.chat.ui.ChatAccess
import pl.wp.qualano.chat.usecase.ConnectToChatRoom
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.usecase.chat.ObservePeriodicallyUpdatedCurrentChannelChatRoom
import pl.wp.qualano.viper.chat.screen.ChatExpanded
import pl.wp.qualano.websocket.RxWebSocket
import timber.log.Timber

internal class ChatModule {
    /**
     * Any state other than LoggedIn gives NONE. distinctUntilChanged drops repeated levels, so a
     * new LoggedIn state whose user type gives the same level (FREEMIUM to FREEMIUM, for example)
     * emits nothing new.
     */
    fun chatAccessStream(
        authenticationState: Observable<AuthState>,
    ): Observable<ChatAccess> = authenticationState
        .map { authState ->
            when (authState) {
                is AuthState.LoggedIn -> when (authState.user.type) {
                    // This when over the user type has no else branch, so any new UserType value
                    // needs its own branch here before this compiles.
                    UserType.GUEST -> ChatAccess.NONE
                    UserType.FREEMIUM -> ChatAccess.READ
                    UserType.PREMIUM -> ChatAccess.WRITE
                }

                else -> ChatAccess.NONE
            }
        }
        .distinctUntilChanged()

    fun createChatEventDecoder(json: Json) = ChatEventDecoder(json)

    /**
     * asFlow bridges the Rx subject to coroutines. Because it is a BehaviorSubject, each new
     * collector first receives the latest expand state.
     */
    fun subjectToFlow(subject: BehaviorSubject<ChatExpanded>) =
        subject.asFlow()

    fun subjectToFlowable(subject: BehaviorSubject<ChatExpanded>) = subject.toObserver()

    /**
     * Starts with ChatExpanded(false), so the first subscriber sees a collapsed state before any
     * update arrives.
     */
    fun createScreenStateSubject(): BehaviorSubject<ChatExpanded> =
        BehaviorSubject.createDefault(ChatExpanded(false))

    /**
     * Entries expire five minutes after they are written. The Unit value makes this a timed set of
     * room ids.
     */
    fun createRoomCache(): Cache<RoomId, Unit> =
        CacheBuilder
            .newBuilder()
            .expireAfterWrite(5, TimeUnit.MINUTES)
            .build<RoomId, Unit>()

    fun createConnectToChatRoom(
        webSocketCache: Cache<RoomId, Observable<RxWebSocket>>,
        json: Json,
        httpClient: OkHttpClient,
    ): ConnectToChatRoom {
        // ChatUrlMapper gives the connector its function from a room id to that room's websocket
        // address.
        return ConnectToChatRoom(
            json = json,
            buildChatUrl = ChatUrlMapper,
            webSocketCache = webSocketCache,
            httpClient = httpClient,
        )
    }

    fun currentChatRoomStream(
        observePeriodicallyUpdatedCurrentChannelChatRoom: ObservePeriodicallyUpdatedCurrentChannelChatRoom,
    ): Observable<Optional<RoomId>> = observePeriodicallyUpdatedCurrentChannelChatRoom
        .observeChatRoomIds()

    fun createActionIdProvider() = ActionIdProvider()

    /**
     * Each error is reported to the LoggerHub first and then written to the Timber error log.
     */
    fun createErrorHandler(
        log: LoggerHub,
    ) = ErrorCallback { error ->
        log.report(error)
        Timber.e(error)
    }

    /**
     * The action always opens the fixed contact address from Endpoints, using the application
     * context.
     */
    fun createBrowserOpener(
        applicationContext: Context,
        webBrowserStarter: ExternalUrlLauncher,
    ) = VoidAction {
        webBrowserStarter
            .openUrlIfNotHandled(
                context = applicationContext,
                url = Endpoints.contactUrl,
            )
    }

    fun createChatSocketSource(
        webSocketCache: Cache<RoomId, Observable<RxWebSocket>>,
        json: Json,
    ) = WebSocketMessageSender(
        webSocketCache = webSocketCache,
        json = json,
    )

    fun createChatEventProcessor(
        webSocketCache: Cache<RoomId, Observable<RxWebSocket>>,
        json: Json,
        chatEventDecoder: ChatEventDecoder,
        getActionId: ActionIdProvider,
    ) = SetNickNameRepository(
        webSocketCache = webSocketCache,
        chatEventDecoder = chatEventDecoder,
        getActionId = getActionId,
        json = json,
    )

    /**
     * maximumSize(1) keeps at most one room's socket stream. Caching a second room evicts the
     * first, so only the latest room stays reachable through this cache.
     */
    fun createWebSocketCache(): Cache<RoomId, Observable<RxWebSocket>> {
        return CacheBuilder
            .newBuilder()
            .maximumSize(1)
            .build<RoomId, Observable<RxWebSocket>>()
    }

    // Maps a chat room to the websocket address of that room.
    private object ChatUrlMapper : (RoomId) -> String {
        /**
         * Takes the room's string value and appends it to the chat path, so room id abc ends the
         * address in /chat/abc. The result then goes through Endpoints.url.
         */
        override fun invoke(room: RoomId): String = buildRoomUrl(room.value)

        fun buildRoomUrl(roomId: String): String = Endpoints.url("https://chat.example/api/v1/chat/$roomId")
    }
}
