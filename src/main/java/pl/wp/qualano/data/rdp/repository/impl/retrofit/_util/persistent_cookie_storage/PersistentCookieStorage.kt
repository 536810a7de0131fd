/*
 * Declares per-host storage for cookie strings, plus a migration step for older stored layouts
 * that is returned as a Completable.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util.persistent_cookie_storage

import io.reactivex.Completable

interface PersistentCookieStorage {

    fun migrateCookiesIfNeeded(): Completable

    fun get(host: String): Set<String>

    fun save(host: String, cookies: Set<String>)

    fun remove(host: String)

    fun clear()
}
