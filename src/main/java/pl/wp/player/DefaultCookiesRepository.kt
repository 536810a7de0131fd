package pl.wp.player

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.playback2.PlaybackToken
import java.net.HttpCookie

/**
 * Class used to provide implementation of [CookieStorage]
 * @param context is required to obtain shared preferences
 * @param getGrWpUuidCookie provides the gr-wp uuid cookie
 *
 */
internal class DefaultCookiesRepository(private val context: Context, private val getGrWpUuidCookie: PlaybackToken) : CookieStorage {
    /**
     * Opened on first use, so building the repository does not touch storage.
     */
    private val preferences: SharedPreferences by lazy { context.getSharedPreferences("pl.wp.player.preferences", MODE_PRIVATE) }

    /**
     *  Gets stored cookies matching the domain and path.
     * @param domain The domain of which cookies should be returned
     * @param path The path of which cookies should be returned
     * @return List of cookies as strings
     */
    override fun getCookies(domain: String, path: String): List<String> =
            preferences
                    .all
                    .filterKeys { "$domain${path}".startsWith(it.split("|").first())}
                    .map { it.value.toString() }

    /**
     * Returns every stored cookie regardless of domain or path.
     */
    override fun getAllCookies(): List<String> = preferences.all.map { it.value.toString() }

    /**
     *  Saves cookies in preferences for later reuse
     * @param cookies : @list of cookie strings to be saved
     */
    override fun saveCookies(cookies: List<String>) {
        // Strings that fail to parse yield null and are skipped; a later cookie with the same key
        // overwrites an earlier one.
        cookies
            .map { it.parseCookie() }
            .forEach { it?.apply{

                // Cookies without a domain are not stored
                val cookieKey = domain?.let { cookieDomain -> "${cookieDomain}${path}|${name}" }
                // Key is domain, path and name joined by "|", so getCookies matches on the part
                // before the first "|".
                if (cookieKey != null) putCookie(cookieKey, this)
                }

            }
    }

    /**
     * Returns grWpUuidCookie token
     */
    override val domain get() = getGrWpUuidCookie.buildToken()

    // Value of the stored "statid" cookie
    override val path get() = preferences.all.values
        .map { it.toString() }
        .firstOrNull { it.contains("statid") }
        ?.split("=")
        ?.get(1)

    // TCF consent string from the default shared preferences
    override val token get() = PreferenceManager.getDefaultSharedPreferences(context)?.getString("IABTCF_TCString", "")

    /**
     * Only name and value are kept; expiry and other attributes are dropped, and the write is
     * asynchronous.
     */
    private fun putCookie(cookieKey: String, httpCookie: HttpCookie) {
        preferences.edit().putString(cookieKey, "${httpCookie.name}=${httpCookie.value}").apply()
    }

}
