/*
 * Checks two ways a stored TCF consent string leaves the app. In the first, the authenticated
 * OkHttp client adds it as a cookie to outgoing requests. In the second, GdprHeaders adds it to a
 * header map. The first test saves the string through the SharedPreferences repository, puts a
 * session cookie in the jar, sends one request to StandInServer and reads back the Cookie header
 * the server recorded. The second test writes consent with ConsentWriter and reads it from the
 * headers.
 */
package app.gdpr

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceManager
import app.consents.SharedPreferencesContentsCookieRepository
import consent.TcfConsent
import consents.GdprConsentsBuilder
import gdpr.consent.ConsentWriter
import app.core.PlatformDetector
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentInterceptor
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.ExoPlayerUserAgentProvider
import pl.wp.qualano.di.module.util.CookieJarModule
import pl.wp.qualano.di.module.util.OkHttpClientModule
import stubs.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentHeadersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The consent repository in the first test reads and writes this default preferences file.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun `stored consent string goes out as the WPtcs2 cookie beside the cookie jar's cookies`() {
        // The URL is parsed once, so the cookie saved below and the request made later target the
        // same host. OkHttp only loads a cookie for requests whose host matches it.
        val server = StandInServer.start().toHttpUrl()
        val repository = SharedPreferencesContentsCookieRepository(prefs)
        // blockingAwait waits for the save to finish, so the string is stored before the client is
        // built and the request is sent.
        repository.saveContents("CPtcString").blockingAwait()
        val jar = CookieJarModule().provideCookieJar(context)
        // Cookie.parse returns null for a cookie it cannot parse, and the !! makes that fail here
        // instead of as a missing cookie in the assertion.
        jar.saveFromResponse(server, listOf(Cookie.parse(server, "qualano_session=s1")!!))
        // The client the app's Retrofit factories use, as the app's component builds it.
        val module = OkHttpClientModule()
        // The arguments follow the provider's parameter order: a cache built on the cache
        // directory, the jar, the user-agent interceptor, a platform detector, and the consent
        // interceptor over the repository that holds the saved string.
        val client = module.provideAuthenticatedClient(module.provideHttpCache(module.provideHttpCacheDir(context)), jar,
            ExoPlayerUserAgentInterceptor(ExoPlayerUserAgentProvider(PlatformDetector(context))), PlatformDetector(context),
            ConsentsCookieInterceptor(repository))

        // The response is closed at once because only the request headers that StandInServer
        // records are checked.
        client.newCall(Request.Builder().url(server.resolve("/config/config.json")!!).build()).execute().close()

        // The expected text puts the jar's cookie first and WPtcs2 after it, joined by "; ". The
        // check therefore also fixes that order.
        assertTrue(StandInServer.cookiesSent().contains("qualano_session=s1; WPtcs2=CPtcString"))
    }

    @Test
    fun `consent saved by the consent page reaches the GDPR headers`() {
        ConsentWriter().save(context, TcfConsent(tcString = "CPpageString", lastUpdatedDate = 1_700_000_000_000L))

        // GdprHeaders reaches the consent written above only through the context. No argument
        // carries the string.
        val headers = GdprHeaders(context, GdprConsentsBuilder().build())

        assertEquals("CPpageString", headers.getHeaders()["X-GDPR-Consent"])
        // With null, the DAI headers are an empty map and carry no consent.
        assertEquals(emptyMap<String, String>(), headers.getHeadersForDai(null))
    }
}
