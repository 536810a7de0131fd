/*
 * Opens ConsentsActivity after ConsentPage.configure. It then acts as the consent page by calling
 * postTCData on the object the activity registered on its WebView as CMPJSInterface. Results are
 * read back from GdprHeaders, from the activity's result intent parsed by DefaultConsentDisplay,
 * and from default shared preferences. ConsentManager's static instance is cleared after each
 * test.
 */
package pl.wp.androidgdpr.screens

import android.app.Application
import android.content.Intent
import androidx.preference.PreferenceManager
import app.consent2.TcfDataBridge
import app.gdpr.GdprHeaders
import consent.ConsentPage
import consentdisplay.DefaultConsentDisplay
import consents.GdprConsentsBuilder
import gdpr.consent.ConsentReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.wp.androidgdpr.ConsentPageConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentsActivityTest {

    /** The consent kit is configured once a process (QualanoApp's start): the next tests configure their own. */
    @After
    fun tearDown() {
        // Reflection sets the private static field to null; a rename of that field makes this
        // lookup throw.
        consent2.ConsentManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun `consent accepted on the consent page reaches the GDPR headers and the screen's result`() {
        val app: Application = RuntimeEnvironment.getApplication()
        val activity = openConsentPage(app)
        val webView = shadowOf(activity.consentsWebView)
        (webView.getJavascriptInterface("CMPJSInterface") as TcfDataBridge)
            .postTCData("""{"tcString":"CPaccepted","lastUpdatedDate":1700000000000}""")

        // The loaded address is the configured page's host and path placed under the
        // qualano.server value that was set during configure.
        assertEquals("http://127.0.0.1:9/cmp-mobile.example/mobile-cmp/consent.html", webView.lastLoadedUrl)
        assertEquals("CPaccepted", GdprHeaders(app, GdprConsentsBuilder().build()).getHeaders()["X-GDPR-Consent"])
        val result = shadowOf(activity).resultIntent
        // The result intent is parsed with request code 5 and must yield the posted tcString.
        assertEquals("CPaccepted", DefaultConsentDisplay(ConsentReader()).getResultHandler().parseConsentResult(5, result))
    }

    @Test
    fun `the page's answer that GDPR does not apply is stored as such`() {
        val app: Application = RuntimeEnvironment.getApplication()
        val activity = openConsentPage(app)
        (shadowOf(activity.consentsWebView).getJavascriptInterface("CMPJSInterface") as TcfDataBridge)
            .postTCData("""{"tcString":"CPaccepted","gdprApplies":false,"lastUpdatedDate":1700000000000}""")

        // The -1 default tells an absent key apart from the stored 0 that stands for gdprApplies
        // false.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getInt("IABTCF_gdprApplies", -1))
    }

    private fun openConsentPage(app: Application): ConsentsActivity {
        // The property exists only while configure runs; finally clears it even if configure
        // throws.
        System.setProperty("qualano.server", "http://127.0.0.1:9")
        try {
            ConsentPage.configure(ConsentPageConfig(), "https://cmp-mobile.example/mobile-cmp/consent.html")
        } finally {
            System.clearProperty("qualano.server")
        }
        return Robolectric.buildActivity(ConsentsActivity::class.java, Intent(app, ConsentsActivity::class.java))
            .setup().get()
    }
}
