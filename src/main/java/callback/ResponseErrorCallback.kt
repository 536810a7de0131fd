package callback

/**
 * Receives the x-error-id of a manifest response, null when it has none.
 */
interface ResponseErrorCallback {
    fun onErrorId(errorId: Int?)
}
