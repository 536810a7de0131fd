/*
 * Checks migrateCookiesIfNeeded on SharedPreferencesPersistentCookieStorage. A cookie stored under
 * a host key in the preferences file is handed to the cookie jar, while entries written through
 * storage.save and unrelated settings stay in place. The cookie jar only records what
 * saveFromResponse receives into migrated. Its other methods do nothing.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util.persistent_cookie_storage.impl.shared_preferences

import android.app.Application
import android.content.Context
import app.logging2.LoggerHub
import app.logging3.MessageLogger
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import okhttp3.Cookie
import okhttp3.HttpUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's cookie store in its preferences file, as the splash screen migrates an old install's cookies. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesPersistentCookieStorageTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is the same preferences file the storage is expected to read, which lets the test write
     * an old-style entry next to the storage's own.
     */
    private val prefs = app.getSharedPreferences("Qualano", Context.MODE_PRIVATE)
    private val migrated = mutableListOf<Cookie>()
    private val cookieJar = object : ClearableCookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) { migrated += cookies }
        override fun loadForRequest(url: HttpUrl): List<Cookie> = emptyList()
        override fun clearSession() = Unit
        override fun clear() = Unit
    }

    @Test
    fun migratingTheNoExpiryCookiesKeepsTheOtherHostsAndSettings() {
        val storage = SharedPreferencesPersistentCookieStorage(app,
            LoggerHub(emptyList(), emptyList(), emptyList(), object : MessageLogger { override fun logMessage(message: String) = Unit }),
            cookieJar)
        // An entry written through the storage's own save, which migration must leave readable
        // through get.
        storage.save("stream.example", setOf("s=1"))
        // A boolean setting and a host key holding the cookie a=b. commit writes synchronously, so
        // both are in the file before the migration reads it.
        prefs.edit().putBoolean("autoplay", false).putStringSet("pilot.wp.pl", setOf("a=b")).commit()

        // Migration is a Completable, awaited here so the checks see its result.
        storage.migrateCookiesIfNeeded().blockingAwait()

        // Only the a=b entry is migrated, parsed into a cookie named a; the saved stream entry
        // does not reach the jar.
        assertEquals(listOf("a"), migrated.map { it.name })
        assertEquals(setOf("s=1"), storage.get("stream.example"))
        assertTrue(prefs.contains("autoplay"))
    }
}
