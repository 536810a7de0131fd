/*
 * A send either succeeds as the shared Success object or fails with exactly one Error reason.
 */
package pl.wp.qualano.chat.model

/**
 * Result of sending a chat message.
 */
sealed class SendMessageResult {
    enum class Error {
        MESSAGE_TOO_LONG,
        MESSAGE_CONTAINS_BLACKLISTED_CHAR,
        MESSAGE_CONTAINS_LINKS,
        OTHER
    }

    data class Failure(val error: Error) : SendMessageResult()
    object Success : SendMessageResult()
}
