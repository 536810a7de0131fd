/*
 * Wraps an error code in an inline value class serialized as that plain string, naming known room,
 * ban, message and nickname codes as constants.
 */
package pl.wp.qualano.chat.internal.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
internal value class ChatError(
    val message: String,
) {
    internal companion object {
        val roomNotActive = ChatError("ROOM_NOT_ACTIVE")
        val userBanned = ChatError("USER_BANNED")
        val messageContainsBlacklistedChar = ChatError("MESSAGE_CONTAINS_BLACKLISTED_CHAR")
        val messageContainsLinks = ChatError("MESSAGE_CONTAINS_LINKS")
        val messageTooLong = ChatError("MESSAGE_TOO_LONG")
        val nicknameIsTheSame = ChatError("NICKNAME_IS_THE_SAME")
        val nicknameAlreadyTaken = ChatError("NICKNAME_ALREADY_TAKEN")
        val nicknameTooLong = ChatError("NICKNAME_TOO_LONG")
        val nicknameTooShort = ChatError("NICKNAME_TOO_SHORT")
        val nicknameNotAllowed = ChatError("NICKNAME_NOT_ALLOWED")
        val nicknameLimitRateExceeded = ChatError("NICKNAME_LIMIT_RATE_EXCEEDED")
    }
}
