package app.consents

import xk.Completable
import xk.Single

interface ContentsCookieRepository {

    /**
     * Stores the consent string as-is; clearing and loading are separate operations.
     */
    fun saveContents(consentsCookie: String): Completable

    fun clearContents(): Completable

    fun loadContents(): Single<String>
}
