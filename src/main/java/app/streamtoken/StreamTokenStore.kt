/*
 * Asynchronous save, clear and read of a single stream token.
 */
package app.streamtoken

import io.reactivex.Completable
import io.reactivex.Maybe

interface StreamTokenStore {

    fun save(token: String): Completable

    fun clear(): Completable

    fun get(): Maybe<String>
}
