/*
 * Sends a set-nickname action over a cached chat WebSocket and waits for the server reply that
 * carries the same action id. setNickName sends the action, then listens to incoming text and
 * decodes each message. It passes ActionResult and Error events through the two mappers, which
 * ignore replies to other requests, and takes the first result.
 */
package app.chat.nickname

import chat.RoomId
import com.google.common.cache.Cache
import pl.wp.qualano.chat.internal.model.ChatActionFactory
import pl.wp.qualano.chat.internal.model.ChatAction
import pl.wp.qualano.chat.internal.model.ChatError
import pl.wp.qualano.chat.internal.model.ChatEvent
import pl.wp.qualano.chat.model.ActionId
import pl.wp.qualano.chat.model.SetNickNameResult
import pl.wp.qualano.websocket.RxWebSocket
import io.reactivex.Completable
import kotlinx.serialization.encodeToString
import io.reactivex.Maybe
import io.reactivex.Observable
import kotlinx.serialization.json.Json

class SetNickNameRepository(
    private val webSocketCache: Cache<RoomId, Observable<RxWebSocket>>,
    private val chatEventDecoder: ChatEventDecoder,
    private val getActionId: ActionIdProvider,
    private val json: Json
) {

    fun setNickName(name: String): Maybe<SetNickNameResult> {
        // A fresh id per call ties the reply to this request; both mappers compare events against
        // it.
        val actionId = getActionId.newActionId()
        // Only the first socket the cache map yields is used. An empty cache gives an empty Maybe
        // and sends nothing, and firstElement stops listening after the first matching result.
        return webSocketCache.asMap().entries.firstOrNull()?.value
            ?.flatMapToSingleDefault { webSocket -> sendSetNickName(webSocket, name, actionId) }
            ?.switchMap { it.incomingText }
            ?.flatMapMaybe { chatEventDecoder.decode(it) }
            ?.flatMapMaybe { chatEvent ->
                when (chatEvent) {
                    is ChatEvent.ActionResult -> mapActionResult(chatEvent, actionId)
                    is ChatEvent.Error -> mapError(chatEvent, actionId)
                    else -> Maybe.empty<SetNickNameResult>()
                }
            }
            ?.firstElement() ?: Maybe.empty<SetNickNameResult>()
    }

    private fun mapError(event: ChatEvent.Error, actionId: ActionId): Maybe<SetNickNameResult.Failure> {
        val setNickNameError = when {
            // An error with no id, or with another action's id, yields null and an empty Maybe, so
            // the stream keeps waiting. Unknown error codes for this id become OTHER.
            event.id != null && event.id == actionId -> when (event.error) {
                ChatError.nicknameIsTheSame -> SetNickNameResult.Error.NICKNAME_IS_THE_SAME
                ChatError.nicknameAlreadyTaken -> SetNickNameResult.Error.NICKNAME_ALREADY_TAKEN
                ChatError.nicknameTooLong -> SetNickNameResult.Error.NICKNAME_TOO_LONG
                ChatError.nicknameTooShort -> SetNickNameResult.Error.NICKNAME_TOO_SHORT
                ChatError.nicknameNotAllowed -> SetNickNameResult.Error.NICKNAME_NOT_ALLOWED
                ChatError.nicknameLimitRateExceeded -> SetNickNameResult.Error.NICKNAME_LIMIT_RATE_EXCEEDED
                else -> SetNickNameResult.Error.OTHER
            }
            else -> null
        }

        return setNickNameError?.let { Maybe.just(SetNickNameResult.Failure(it)) }
            ?: Maybe.empty()
    }

    private fun mapActionResult(
        result: ChatEvent.ActionResult,
        actionId: ActionId
    ): Maybe<SetNickNameResult.Success> {
        // Success needs the setNickname action, an ok flag and this request's id together; any
        // other result is skipped.
        return if (result.action == ChatAction.setNickname && result.isOk && result.id == actionId) {
            Maybe.just(SetNickNameResult.Success)
        } else {
            Maybe.empty<SetNickNameResult.Success>()
        }
    }

    private fun sendSetNickName(
        webSocket: RxWebSocket,
        name: String,
        actionId: ActionId
    ): Completable {
        // The send runs only on subscription; an exception from encoding or sending fails this
        // Completable and with it the setNickName stream.
        return Completable.fromCallable {
            webSocket.send(json.encodeToString(ChatActionFactory.createNicknameAction(name, actionId)))
        }
    }
}
