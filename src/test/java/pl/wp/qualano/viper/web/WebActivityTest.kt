/*
 * Opens WebActivity under Robolectric with a WebPresenter built by hand, the way its component
 * would provide it. openWebScreen marks the activity injected and sets its presenter before setup
 * runs. The tests cover a link reaching the screen with the signed-in session's cookies, a link no
 * other app accepts falling back to this screen, and a failed main-frame load finishing the
 * activity.
 */
package pl.wp.qualano.viper.web

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.CookieManager
import android.webkit.WebView
import app.core.Endpoints
import app.web.ExternalUrlLauncher
import app.web.WebActivityStarter
import browser.BrowserUrlOpener
import app.web.WebBrowserRouter
import app.web.WebPresenter
import com.franmontiel.persistentcookiejar.ClearableCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.qualano.R
import pl.wp.qualano.di.module.util.CookieJarModule
import testing.PilotSession
import tvconfig.TvInteractorImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebActivityTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** Opens the screen as the activity component would, with the presenter it gives. */
    private fun openWebScreen(intent: Intent, cookieJar: ClearableCookieJar = CookieJarModule().provideCookieJar(context)): WebActivity {
        val controller = Robolectric.buildActivity(WebActivity::class.java, intent)
        controller.get().apply {
            injected = true
            webPresenter = WebPresenter(TvInteractorImpl.instance, WebBrowserRouter(), cookieJar)
        }
        return controller.setup().get()
    }

    @Test
    fun `a web link opens the web screen on the stand-in's page with the app's session`() {
        val pilot = PilotSession(context)
        // Signing in fills the pilot client's cookie jar, which is handed to the screen below as
        // its session.
        pilot.signIn("piotr@example.com", "secret4")
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebActivityStarter().startWebActivity(caller, Endpoints.settingsUrl)

        // The intent the starter fired from caller is taken back from the shadow and used to open
        // the real screen.
        val activity = openWebScreen(shadowOf(caller).nextStartedActivity, pilot.client.cookieJar as ClearableCookieJar)
        val webView = activity.findViewById<WebView>(R.id.webView)
        // Robolectric's WebView loads no page; lastLoadedUrl only records which URL was asked for.
        val page = shadowOf(webView).lastLoadedUrl
        assertEquals(Endpoints.settingsUrl, page)
        // The page as the web view gets it, with the cookies the screen gave it: the signed-in user's account settings.
        val response = OkHttpClient().newCall(Request.Builder().url(page).header("Cookie", CookieManager.getInstance().getCookie(page)).build()).execute()
        assertTrue(response.body!!.string().contains("piotr@example.com"))
        // onPageFinished is called by hand because nothing would call it otherwise; it must show
        // the WebView and hide the progress bar.
        shadowOf(webView).webViewClient.onPageFinished(webView, page)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun `a link that no other app takes opens in the web screen`() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // activity resolves, so the external browser intent fails and the opener must fall back.
        shadowOf(context as Application).checkActivities(true)

        BrowserUrlOpener(caller, ExternalUrlLauncher(WebActivityStarter())).open(Endpoints.offerUrl)

        val started = shadowOf(caller).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        // The fallback intent carries the URL under the URL_EXTRA key.
        assertEquals(Endpoints.offerUrl, started.getStringExtra("URL_EXTRA"))
    }

    @Test
    fun `a page that fails to load closes the web screen`() {
        // refreshUserOnReturn is false, so this test does not depend on a user refresh when the
        // screen closes.
        val activity = openWebScreen(WebActivityStarter().createIntent(context, Endpoints.offerUrl, refreshUserOnReturn = false))
        val webView = activity.findViewById<WebView>(R.id.webView)
        // A hand-built main-frame GET request with no redirect and no gesture, the kind of load
        // whose failure should end the screen.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(Endpoints.offerUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }

        // The error is delivered straight to the WebView's client, and the idle lets any posted
        // finish run.
        shadowOf(webView).webViewClient.onReceivedError(webView, request, error)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
