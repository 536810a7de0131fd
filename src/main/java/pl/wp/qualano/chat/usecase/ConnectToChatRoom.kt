package pl.wp.qualano.chat.usecase

import app.chat.serialization.parseChatEvent
import chat.reducer.reduce
import com.google.common.cache.Cache
import io.reactivex.Maybe
import io.reactivex.Observable
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import chat.ChatRoomState
import chat.RoomId
import pl.wp.qualano.websocket.RxWebSocket

/**
 * @property httpClient http client used for connecting to websocket
 * @property webSocketCache cache for storing a single websocket connection per room, this encapsulates Cache infra detail
 * @property buildChatUrl lambda that captures logic for obtaining url from RoomId, methods in containing class require that
 *   as input thus needs to be injected to them
 */
class ConnectToChatRoom(
    private val json: Json,
    private val buildChatUrl: (RoomId) -> String,
    private val webSocketCache: Cache<RoomId, Observable<RxWebSocket>>,
    private val httpClient: OkHttpClient,
) {
    /**
     * @param roomId unique id of chat room
     */
    fun observeRoomState(roomId: String):Observable<ChatRoomState>  {
        // Cache.get with a loader keeps one connection Observable per room, so concurrent
        // observers share it rather than opening a new socket each.
        return webSocketCache.get(RoomId(roomId)) {
            RxWebSocket.connect(httpClient = httpClient, url = buildChatUrl(RoomId(roomId)))
                // when websocket completes - we need to clear cache for given roomId,
                // this will ensure to get new instance of websocket next time someone tries to connect to this room.
                .doOnComplete { webSocketCache.invalidate(RoomId(roomId)) }
        }.switchMap { it.incomingText }
            .flatMapMaybe { text ->
                Maybe.fromCallable { parseChatEvent(json = json, input = text) }.onErrorComplete()
            }
            .scan(ChatRoomState(), ::reduce)
    }
}
