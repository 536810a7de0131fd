package app.streamtoken

import xk.a_2

fun interface CloseStream {

    /**
     * Closes the stream identified by the given token.
     */
    operator fun invoke(streamToken: String): a_2
}
