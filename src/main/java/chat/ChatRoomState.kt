/*
 * Immutable chat room snapshot; the defaults describe a closed room with no messages and no length
 * limits.
 */
package chat

data class ChatRoomState(
    val messages: Set<Message> = setOf(),
    val limits: Limits = Limits.unlimited,
    val open: Boolean = false,
    val isUserBanned: Boolean = false,
    val isUserPremium: Boolean = false,
    val hasUserNickname: Boolean = false,
    val reconnectRequired: Boolean = false,
    val closingByServer: Boolean = false,
    val wasClosedByServer: Boolean = false
)
