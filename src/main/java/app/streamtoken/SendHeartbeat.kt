/*
 * Single-method contract that sends one heartbeat to a URL.
 */
package app.streamtoken

import io.reactivex.Completable

fun interface SendHeartbeat {
    operator fun invoke(url: String): Completable
}
