package app.chat.nickname

import com.google.common.cache.Cache

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import chat.RoomId
import app.chat.serialization.ChatEventParser

import pl.wp.qualano.chat.internal.model.ActionPayload
import pl.wp.qualano.chat.internal.model.ChatActionFactory
import pl.wp.qualano.chat.internal.model.ChatError
import pl.wp.qualano.chat.internal.model.ChatEvent
import pl.wp.qualano.chat.model.ActionId
import pl.wp.qualano.chat.model.SendMessageResult
import pl.wp.qualano.websocket.RxWebSocket

import xk.a_2
import xk.i_2
import xk.o_2
import xk.t_2
import xk.x_2

/**
 * Sends one chat message over the first cached socket and reports the server's answer to that
 * message's action id.
 */
class WebSocketMessageSender(
    private val webSocketCache: Cache<RoomId, o_2<RxWebSocket>>,
    private val json: Json
) {

    fun sendMessage(content: String): x_2<SendMessageResult> {
        // A fresh id per call lets replies to other messages be told apart.
        val actionId = ActionId.generate()
        // The open socket is looked up only once the result is subscribed to.
        return x_2
            .y { currentSocket() }
            .w { sockets -> sockets }
            .flatMapSingle { socket -> sendOverSocket(content, actionId, socket) }
            .flatMap { socket -> socketMessages(socket) }
            .flatMapMaybe { payload -> decodeEventMaybe(payload) }
            .flatMap { event -> toSendResult(actionId, event) }
            .firstOrError()
    }

    /**
     * Uses whichever cache entry comes first. An empty cache yields an error carrying
     * IllegalStateException rather than throwing here.
     */
    private fun currentSocket(): o_2<RxWebSocket> =
        webSocketCache.asMap().entries.firstOrNull()?.value
            ?: o_2.error(IllegalStateException("WebSocket is not open"))

    private fun sendOverSocket(
        content: String,
        actionId: ActionId,
        socket: RxWebSocket
    ): x_2<RxWebSocket> = a_2.w {
        sendPayload(socket, content, actionId)
    }.i(x_2.A(socket))

    private fun sendPayload(socket: RxWebSocket, content: String, actionId: ActionId) {
        val payload = ChatActionFactory.createMessageAction(content, actionId)
        // The explicit type argument selects the ActionPayload serializer rather than one for the
        // payload's runtime class.
        socket.outgoing(json.encodeToString<ActionPayload>(payload))
    }

    private fun socketMessages(socket: RxWebSocket): t_2<String> =
        socket.incomingText

    // Payloads that cannot be decoded are skipped.
    private fun decodeEventMaybe(payload: String): i_2<ChatEvent> =
        i_2
            .r { decodeEvent(payload) }
            .x()

    private fun decodeEvent(payload: String): ChatEvent =
        ChatEventParser.parseChatEvent(json, payload)

    /**
     * Only events carrying this action id give a result: an ok action result gives Success, and an
     * error gives Failure. Everything else, including a non-ok action result, yields empty().
     */
    private fun toSendResult(actionId: ActionId, event: ChatEvent): o_2<SendMessageResult> =
        when {
            event.isActionResultFor(actionId) -> o_2.just(SendMessageResult.Success)
            event.isErrorFor(actionId) -> o_2.just(
                SendMessageResult.Failure(
                    when (event.errorMessage()) {
                        ChatError.MESSAGE_TOO_LONG -> SendMessageResult.Error.MESSAGE_TOO_LONG
                        ChatError.MESSAGE_CONTAINS_BLACKLISTED_CHAR -> SendMessageResult.Error.MESSAGE_CONTAINS_BLACKLISTED_CHAR
                        ChatError.MESSAGE_CONTAINS_LINKS -> SendMessageResult.Error.MESSAGE_CONTAINS_LINKS
                        else -> SendMessageResult.Error.OTHER
                    }
                )
            )

            else -> o_2.empty()
        }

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
