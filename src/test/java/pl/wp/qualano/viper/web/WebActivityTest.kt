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
import okhttp3.Cookie
import okhttp3.HttpUrl.Companion.toHttpUrl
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
    fun `a web link opens the web screen on its page with the app's session cookie`() {
        val cookieJar = CookieJarModule().provideCookieJar(context)
        val pilot = Endpoints.pilotBaseUrl.toHttpUrl()
        cookieJar.saveFromResponse(pilot, listOf(Cookie.parse(pilot, "session=s3cret; Domain=${pilot.host}")!!))
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        WebActivityStarter().startWebActivity(caller, Endpoints.offerUrl)

        val activity = openWebScreen(shadowOf(caller).nextStartedActivity, cookieJar)
        val webView = activity.findViewById<WebView>(R.id.webView)

        assertEquals(Endpoints.offerUrl, shadowOf(webView).lastLoadedUrl)
        assertTrue(CookieManager.getInstance().getCookie(pilot.host).contains("session=s3cret"))
        shadowOf(webView).webViewClient.onPageFinished(webView, Endpoints.offerUrl)
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun `a link that no other app takes opens in the web screen`() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        shadowOf(context as Application).checkActivities(true)

        BrowserUrlOpener(caller, ExternalUrlLauncher(WebActivityStarter())).open(Endpoints.offerUrl)

        val started = shadowOf(caller).nextStartedActivity
        assertEquals(WebActivity::class.java.name, started.component!!.className)
        assertEquals(Endpoints.offerUrl, started.getStringExtra("URL_EXTRA"))
    }

    @Test
    fun `a page that fails to load closes the web screen`() {
        val activity = openWebScreen(WebActivityStarter().createIntent(context, Endpoints.offerUrl, refreshUserOnReturn = false))
        val webView = activity.findViewById<WebView>(R.id.webView)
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

        shadowOf(webView).webViewClient.onReceivedError(webView, request, error)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
