/*
 * Keeps cookie strings in a private SharedPreferences file, with one string set per host key and a
 * cookies_hosts set that records which host keys are in use. save and remove change a host's entry
 * and then that index, so clear can find every indexed host. migrateCookiesIfNeeded handles three
 * older layouts: a single cookies entry and the old API host's entry are copied into pilotHost,
 * and entries stored without expiry are parsed into the cookie jar, with the outcome sent as a
 * statistic.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util.persistent_cookie_storage.impl.shared_preferences

import app.analytics6.AnalyticsLogger
import android.content.Context
import android.content.SharedPreferences
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import app.core.Endpoints.pilotHost
import app.core.flatMapCompletableToItem
import app.core.justOrEmpty
import io.reactivex.Completable
import java.text.ParseException
import app.logging2.LoggerHub
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.persistent_cookie_storage.PersistentCookieStorage
import analytics.events.CookiesMigrationStatistic

// Old API host whose saved cookies are migrated to the current host.
val OLD_TELEVISION_API_HOST = "api-pilot.wp.pl"

class SharedPreferencesPersistentCookieStorage(
    context: Context,
    private val log: LoggerHub,
    private val cookieJar: ClearableCookieJar
) : PersistentCookieStorage {

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("Qualano", Context.MODE_PRIVATE)
    }

    /**
     * The set is read fresh on each access; the non-null default keeps the !! valid before any
     * host has been saved.
     */
    private val hosts: Set<String>
        get() = sharedPreferences.getStringSet("cookies_hosts", emptySet())!!

    /**
     * Copies the set before adding, because a set returned by SharedPreferences must not be
     * changed in place; returns the same set if value is already present.
     */
    private fun Set<String>.addIfNotExist(value: String): Set<String> =
        if (!contains(value)) toMutableSet().apply { add(value) } else this

    private fun clearHosts() {
        sharedPreferences.edit()
            .remove("cookies_hosts")
            .apply()
    }

    private fun clearOldCookiesLocation() {
        sharedPreferences.edit()
            .remove("cookies")
            .apply()
    }

    // Clears the old no-expiry cookie entry.
    private fun clearOldCookiesLocationWithoutExpiry() {
        sharedPreferences.edit()
            .remove("pilot.wp.pl")
            .apply()
    }

    private fun getCookies(host: String): Set<String>? =
        sharedPreferences.getStringSet(host, emptySet())

    // Moves cookies stored without expiry support into the cookie jar; failures are logged and ignored.
    private fun migrateCookiesWithoutExpireSupportIfExist(): Completable =
        Completable.fromCallable {
            val url = "https://portal.example".toHttpUrl()
            // Every string is parsed before anything is saved, so one string that fails to parse
            // throws ParseException. Then nothing reaches the jar, the key stays and a failure
            // statistic is sent. If the key is missing, the block is skipped and no statistic is
            // sent.
            sharedPreferences.getStringSet("pilot.wp.pl", null)?.map { cookieString ->
                Cookie.parse(url, cookieString)
                    ?: throw ParseException("Cannot parse cookie $cookieString", 0)
            }?.also {
                cookieJar.saveFromResponse(url, it)
                // Removes only the migrated key, so host lists and other saved cookies stay.
                clearOldCookiesLocationWithoutExpiry()
                log.dispatchStatistic(CookiesMigrationStatistic(success = true), listOf(AnalyticsLogger::class))
            }
        }
            .doOnError { e ->
                log.dispatchStatistic(CookiesMigrationStatistic(success = false, cause = e), listOf(AnalyticsLogger::class))
            }
            .onErrorComplete()

    /**
     * Goes through save and remove so the index gains pilotHost and drops the old host; because
     * save replaces pilotHost's whole set, these cookies overwrite any written by the store
     * migration.
     */
    private fun migrateOldCookiesDomainIfNeeded() =
        Completable.fromCallable {
            sharedPreferences.getStringSet(OLD_TELEVISION_API_HOST, null)
                ?.let { cookies ->
                    save(pilotHost, cookies)
                    remove(OLD_TELEVISION_API_HOST)
                }
        }

    /**
     * The legacy cookies key is not in the index, so after its set is saved under pilotHost it is
     * removed directly.
     */
    private fun migrateOldCookiesStoreIfExist() =
        Completable.fromCallable {
            sharedPreferences.getStringSet("cookies", null)?.run {
                save(pilotHost, this)
                clearOldCookiesLocation()
            }
        }

    private fun removeCookie(host: String) {
        sharedPreferences.edit()
            .remove(host)
            .apply()
    }

    private fun Set<String>.removeIfExists(value: String): Set<String> =
        if (contains(value)) toMutableSet().apply { remove(value) } else this

    private fun saveCookies(host: String, cookies: Set<String>) {
        sharedPreferences.edit()
            .putStringSet(host, cookies)
            .apply()
    }

    private fun saveHosts(newHosts: Set<String>) {
        sharedPreferences.edit()
            .putStringSet("cookies_hosts", newHosts)
            .apply()
    }

    /**
     * Removes only keys listed in the index; legacy keys and cookies already in cookieJar are left
     * in place.
     */
    override fun clear() {
        hosts.forEach { host ->
            removeCookie(host)
        }
        clearHosts()
    }

    override fun get(host: String): Set<String> =
        getCookies(host) ?: emptySet()

    /**
     * The store, domain and no-expiry migrations are chained in that order; only the last one
     * catches its own errors.
     */
    override fun migrateCookiesIfNeeded() =
        Unit.justOrEmpty()
            .flatMapCompletableToItem { migrateOldCookiesStoreIfExist() }
            .flatMapCompletableToItem { migrateOldCookiesDomainIfNeeded() }
            .flatMapCompletableToItem { migrateCookiesWithoutExpireSupportIfExist() }
            .ignoreElements()

    /**
     * Synchronized so that reading the index and writing it back are not interleaved with a
     * concurrent save or remove on this instance.
     */
    @Synchronized
    override fun remove(host: String) {
        removeCookie(host)
        saveHosts(hosts.removeIfExists(host))
    }

    @Synchronized
    override fun save(host: String, cookies: Set<String>) {
        saveCookies(host, cookies)
        saveHosts(hosts.addIfNotExist(host))
    }
}
