package pl.wp.qualano.chat.model

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline
import kotlin.random.Random

/**
 * Identifier of a chat action.
 */
@JvmInline
@Serializable
value class ActionId(val value: String) {
    companion object {
        /**
         * Must stay non-empty: otherwise randomOrNull returns null and joinToString writes "null"
         * ten times.
         */
        private const val ACTION_ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789"

        // Random identifier of 10 lowercase letters and digits.
        fun generate() = ActionId(
            generateSequence { ACTION_ID_ALPHABET.randomOrNull(Random) }
                .take(10)
                .joinToString("")
        )
    }
}
