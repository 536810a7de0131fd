/*
 * Folds each incoming chat event into a new ChatRoomState through copy and never changes the
 * current one. Message, user-info, limit and clear events are handled inline. Removals, remote
 * actions, action results and errors go to private helpers. Most branches mark the room open; only
 * a server-closed room, a reconnect request or an inactive-room error set it closed.
 */
package chat.reducer

import chat.ChatRoomState
import chat.Limits
import pl.wp.qualano.chat.internal.model.ChatAction
import pl.wp.qualano.chat.internal.model.ChatError
import pl.wp.qualano.chat.internal.model.ChatEvent

/**
 * Incoming messages are merged into the held set, so equal messages collapse into one. A user is
 * premium only for the exact type "premium", and a null or blank nickname counts as none.
 */
internal fun reduce(currentState: ChatRoomState, event: ChatEvent): ChatRoomState =
    when (event) {
        is ChatEvent.Message ->
            currentState.copy(
                open = true,
                messages = currentState.messages + event.messages.map { it.toDomain() }
            )
        is ChatEvent.UserInfo ->
            currentState.copy(
                open = true,
                isUserBanned = event.isBanned,
                isUserPremium = event.userType == "premium",
                hasUserNickname = event.nickname != null && event.nickname.isNotBlank()
            )
        is ChatEvent.MessageRemoved -> handleMessageRemoved(currentState, event)
        is ChatEvent.Limits -> currentState.copy(open = true, limits = event.toConfig())
        is ChatEvent.RemoteAction -> handleRemoteAction(currentState, event)
        is ChatEvent.ActionResult -> handleActionResult(currentState, event)
        is ChatEvent.Error -> handleError(currentState, event)
        is ChatEvent.ChatCleared -> currentState.copy(open = true, isUserBanned = true)
    }

private fun handleActionResult(state: ChatRoomState, event: ChatEvent.ActionResult): ChatRoomState =
    if (event.isOk) {
        when (event.action) {
            // A successful room join starts from an empty message set and lifts all limits.
            ChatAction.setRoom -> state.copy(open = true, messages = emptySet(), limits = Limits.unlimited)
            // A successful nickname change leaves the open flag as it was.
            ChatAction.setNickname -> state.copy(hasUserNickname = true)
            else -> state.copy(open = true)
        }
    } else {
        state.copy(open = true)
    }

private fun handleError(state: ChatRoomState, event: ChatEvent.Error): ChatRoomState =
    when (event.error) {
        ChatError.roomNotActive -> state.copy(open = false)
        ChatError.userBanned -> state.copy(open = true, isUserBanned = true)
        else -> state.copy(open = true)
    }

private fun handleRemoteAction(state: ChatRoomState, event: ChatEvent.RemoteAction): ChatRoomState =
    when (event.action) {
        // closingByServer and reconnectRequired record which of the two causes closed the room.
        ChatAction.roomClosed -> state.copy(open = false, closingByServer = true)
        ChatAction.reconnect -> state.copy(open = false, reconnectRequired = true)
        else -> state.copy(open = true)
    }

/**
 * Drops every message whose id is listed in the event; listed ids with no matching message are
 * ignored.
 */
private fun handleMessageRemoved(state: ChatRoomState, event: ChatEvent.MessageRemoved): ChatRoomState =
    state.copy(open = true,
        messages = state.messages.filterNot { message -> message.id in event.messageIds }.toSet())
