package image

import coil3.o_2

/**
 * Listener for the placeholder, result and error of an image request.
 */
interface ImageListener {
    /** Receives the [placeholder]. */
    fun onStart(placeholder: o_2?) {}

    /** Receives the [result]. */
    fun onSuccess(result: o_2) {}

    /** Receives the [error]. */
    fun onError(error: o_2) {}
}
