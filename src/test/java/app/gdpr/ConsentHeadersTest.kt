package app.gdpr

import android.app.Application
import android.content.Context
import androidx.preference.PreferenceManager
import app.consents.SharedPreferencesContentsCookieRepository
import consent.TcfConsent
import consents.GdprConsentsBuilder
import gdpr.consent.ConsentWriter
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentHeadersTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun `stored consent string goes out as the WPtcs2 cookie`() {
        val repository = SharedPreferencesContentsCookieRepository(prefs)
        repository.saveContents("CPtcString").blockingAwait()
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addInterceptor(ConsentsCookieInterceptor(repository))
            .addInterceptor { chain ->
                sent = chain.request()
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(204).message("")
                    .body("".toResponseBody()).build()
            }
            .build()

        client.newCall(Request.Builder().url("http://localhost/").build()).execute().close()

        assertEquals("WPtcs2=CPtcString", sent!!.header("Cookie"))
    }

    @Test
    fun `consent saved by the consent page reaches the GDPR headers`() {
        ConsentWriter().save(context, TcfConsent(tcString = "CPpageString", lastUpdatedDate = 1_700_000_000_000L))

        val headers = GdprHeaders(context, GdprConsentsBuilder().build())

        assertEquals("CPpageString", headers.getHeaders()["X-GDPR-Consent"])
        assertEquals(emptyMap<String, String>(), headers.getHeadersForDai(null))
    }
}
