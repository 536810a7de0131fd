/*
 * A nickname change is Loading while pending, then ends as the Success object or a Failure holding
 * one Error.
 */
package pl.wp.qualano.chat.model

/**
 * Result of changing the nickname.
 */
sealed class SetNickNameResult {
    enum class Error {
        NICKNAME_IS_THE_SAME,
        NICKNAME_ALREADY_TAKEN,
        NICKNAME_TOO_LONG,
        NICKNAME_TOO_SHORT,
        NICKNAME_NOT_ALLOWED,
        NICKNAME_LIMIT_RATE_EXCEEDED,
        /**
         * Catch-all for failures not listed above.
         */
        OTHER
    }

    object Loading : SetNickNameResult()
    data class Failure(val error: Error) : SetNickNameResult()
    object Success : SetNickNameResult()
}
