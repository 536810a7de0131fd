package app.media.callback

/**
 * Callback receiving whether an operation succeeded.
 */
fun interface AnswerStore {

    /**
     * A fun interface, so callers can pass a lambda taking isSuccess.
     */
    fun onResult(isSuccess: Boolean)
}
