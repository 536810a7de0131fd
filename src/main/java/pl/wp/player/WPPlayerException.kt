/*
 * Defines the player's runtime exception, which is fatal by default, can be marked non-fatal, and
 * is wrapped at most once.
 */
package pl.wp.player

open class WPPlayerException : RuntimeException {

    companion object {
        /**
         * An existing WPPlayerException is returned as is, so repeated wrapping adds no layers.
         */
        fun wrap(throwable: Throwable): WPPlayerException =
            when (throwable) {
                is WPPlayerException -> throwable
                else -> WPPlayerException(throwable)
            }
    }

    private var fatal = true

    fun markNonFatal(): WPPlayerException = apply {
        fatal = false
    }

    fun isFatal() = fatal

    /**
     * Only the class and message are compared, so the cause and the fatal flag are ignored.
     */
    override fun equals(other: Any?) =
        other != null && javaClass == other.javaClass && message == (other as WPPlayerException).message

    constructor(cause: Throwable) : super(cause)

    constructor(message: String?) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)
}
