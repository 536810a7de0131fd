/*
 * Declares an asynchronous store that saves, clears and loads one consents cookie string.
 */
package app.consents

import io.reactivex.Completable
import io.reactivex.Single

interface ContentsCookieRepository {

    fun saveContents(consentsCookie: String): Completable

    fun clearContents(): Completable

    fun loadContents(): Single<String>
}
