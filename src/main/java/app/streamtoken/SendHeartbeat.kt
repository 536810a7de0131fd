package app.streamtoken

import xk.a_2

fun interface SendHeartbeat {
    /**
     * Sends one heartbeat to the given URL.
     */
    operator fun invoke(url: String): a_2
}
