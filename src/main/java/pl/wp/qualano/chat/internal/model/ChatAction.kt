/*
 * Wraps an action name in an inline value class, so it serializes as the bare string, and
 * predefines the known action names as constants.
 */
package pl.wp.qualano.chat.internal.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
internal value class ChatAction(
    val name: String,
) {
    internal companion object {
        val setNickname = ChatAction("SET_NICKNAME")
        val sendMessage = ChatAction("SEND_MESSAGE")
        val setRoom = ChatAction("SET_ROOM")
        val roomClosed = ChatAction("ROOM_CLOSED")
        val reconnect = ChatAction("RECONNECT")
        private val auth = ChatAction("AUTH")
    }
}
