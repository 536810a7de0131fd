package pl.wp.qualano.chat.ui

import chat.RoomId

/**
 * Describes what the user is currently doing with a chat room.
 */
sealed class ChatRoomAction {
    /**
     * The room the user entered, identified by its RoomId.
     */
    data class Open(val roomId: RoomId) : ChatRoomAction()

    object Closed : ChatRoomAction()

    object Idle : ChatRoomAction()
}
