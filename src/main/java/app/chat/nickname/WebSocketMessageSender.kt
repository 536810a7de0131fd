/*
 * Sends a chat message over an already open WebSocket and resolves to the server's verdict on it.
 * sendMessage tags the message with a new ActionId. When the Single is subscribed, it takes a
 * socket stream from the shared cache, sends the encoded action, then listens to that socket's
 * incoming text. Each frame is decoded into a ChatEvent, and only events carrying the same id
 * become a SendMessageResult. The first such result completes the Single.
 */
package app.chat.nickname

import com.google.common.cache.Cache

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import chat.RoomId
import app.chat.serialization.parseChatEvent

import pl.wp.qualano.chat.internal.model.ActionPayload
import pl.wp.qualano.chat.internal.model.ChatActionFactory
import pl.wp.qualano.chat.internal.model.ChatError
import pl.wp.qualano.chat.internal.model.ChatEvent
import pl.wp.qualano.chat.model.ActionId
import pl.wp.qualano.chat.model.SendMessageResult
import pl.wp.qualano.websocket.RxWebSocket

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

class WebSocketMessageSender(
    private val webSocketCache: Cache<RoomId, Observable<RxWebSocket>>,
    private val json: Json
) {

    fun sendMessage(content: String): Single<SendMessageResult> {
        // The id is created once per call, so resubscribing to the returned Single sends again
        // with the same id.
        val actionId = ActionId.generate()
        // The open socket is looked up only once the result is subscribed to.
        return Single
            .fromCallable { currentSocket() }
            .flatMapObservable { sockets -> sockets }
            .flatMapSingle { socket -> sendOverSocket(content, actionId, socket) }
            .flatMap { socket -> socketMessages(socket) }
            .flatMapMaybe { payload -> decodeEventMaybe(payload) }
            .flatMap { event -> toSendResult(actionId, event) }
            .firstOrError()
    }

    /**
     * Uses whichever entry the cache map yields first, whatever its room; an empty cache makes the
     * whole Single fail with IllegalStateException.
     */
    private fun currentSocket(): Observable<RxWebSocket> =
        webSocketCache.asMap().entries.firstOrNull()?.value
            ?: Observable.error(IllegalStateException("WebSocket is not open"))

    /**
     * Sending runs only when the Completable is subscribed. An exception from encoding or sending
     * fails the chain; otherwise the same socket is passed on.
     */
    private fun sendOverSocket(
        content: String,
        actionId: ActionId,
        socket: RxWebSocket
    ): Single<RxWebSocket> = Completable.fromAction {
        sendPayload(socket, content, actionId)
    }.andThen(Single.just(socket))

    private fun sendPayload(socket: RxWebSocket, content: String, actionId: ActionId) {
        val payload = ChatActionFactory.createMessageAction(content, actionId)
        // Encoding uses the serializer for ActionPayload, the explicit type argument.
        socket.send(json.encodeToString<ActionPayload>(payload))
    }

    private fun socketMessages(socket: RxWebSocket): Observable<String> =
        socket.incomingText

    // Payloads that cannot be decoded are skipped.
    private fun decodeEventMaybe(payload: String): Maybe<ChatEvent> =
        Maybe
            .fromCallable { decodeEvent(payload) }
            .onErrorComplete()

    private fun decodeEvent(payload: String): ChatEvent =
        parseChatEvent(json, payload)

    private fun toSendResult(actionId: ActionId, event: ChatEvent): Observable<SendMessageResult> =
        when {
            // A matching ActionResult with isOk false fits neither branch, so it is ignored and
            // the stream keeps waiting.
            event.isActionResultFor(actionId) -> Observable.just(SendMessageResult.Success)
            // Known ChatError values map to their own codes; any other value, including null,
            // becomes OTHER.
            event.isErrorFor(actionId) -> Observable.just(
                SendMessageResult.Failure(
                    when (event.errorMessage()) {
                        ChatError.messageTooLong -> SendMessageResult.Error.MESSAGE_TOO_LONG
                        ChatError.messageContainsBlacklistedChar -> SendMessageResult.Error.MESSAGE_CONTAINS_BLACKLISTED_CHAR
                        ChatError.messageContainsLinks -> SendMessageResult.Error.MESSAGE_CONTAINS_LINKS
                        else -> SendMessageResult.Error.OTHER
                    }
                )
            )

            else -> Observable.empty()
        }

    /**
     * Both checks return false for any other event type, because the safe cast yields null.
     */
    private fun ChatEvent.isActionResultFor(actionId: ActionId): Boolean =
        (this as? ChatEvent.ActionResult)?.let {
            it.isOk && it.id == actionId
        } ?: false

    private fun ChatEvent.isErrorFor(actionId: ActionId): Boolean =
        (this as? ChatEvent.Error)?.let {
            it.id == actionId
        } ?: false

    private fun ChatEvent.errorMessage(): ChatError? =
        (this as? ChatEvent.Error)?.error
}
