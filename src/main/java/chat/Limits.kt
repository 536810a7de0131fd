/*
 * Minimum and maximum lengths for messages and for nicknames.
 */
package chat

data class Limits(
    val minMessageLength: Int,
    val maxMessageLength: Int,
    val minNicknameLength: Int,
    val maxNicknameLength: Int
) {
    companion object {
        val unlimited
        get() = UNLIMITED

        /**
         * Sets both minimums to 0 and both maximums to Int.MAX_VALUE; unlimited always returns
         * this one instance.
         */
        private val UNLIMITED = Limits(0, Int.MAX_VALUE, 0, Int.MAX_VALUE)
    }
}
