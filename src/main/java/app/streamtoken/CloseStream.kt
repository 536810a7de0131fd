/*
 * Single-method contract that closes a token's stream, returning a Completable.
 */
package app.streamtoken

import io.reactivex.Completable

fun interface CloseStream {

    operator fun invoke(streamToken: String): Completable
}
