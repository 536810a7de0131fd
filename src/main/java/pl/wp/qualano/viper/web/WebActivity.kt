/*
 * Shows a web page in a WebView as the view half of an injected presenter, reading the URL and a
 * refresh flag from the launching intent's extras. loadUrl configures the WebView, attaches the
 * shared page client and returns that client's Completable. reload and hideProgress swap the web
 * view and the progress bar under an animated transition of the root layout.
 */
package pl.wp.qualano.viper.web

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import app.core.findView
import app.core.hide
import app.core.makeInvisible
import app.core.show
import app.core.showErrorMessage
import app.web.WebView2
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import javax.inject.Inject
import logger.event.ScreenStatistic
import pl.qualano.R
import pl.wp.qualano.viper._base.ScreenLoggable
import app.view2.Presenter
import webclient.WebPageClient

@AndroidEntryPoint
class WebActivity : Hilt_WebActivity<WebView2>(), WebView2, ScreenLoggable {

    private val screenTag = ScreenStatistic("webview")

    override fun getLogContext(): ScreenStatistic = screenTag

    @Inject lateinit var webPresenter: Presenter<WebView2>
    override val presenter: Presenter<WebView2>
        get() = webPresenter

    private val webClient = WebPageClient()

    override val layoutId = R.layout.activity_web

    /**
     * Returns an empty string when the intent, its extras or the "URL_EXTRA" entry is missing.
     */
    override fun getUrl(): String = intent?.extras?.getString("URL_EXTRA").orEmpty()

    override fun showError(error: Throwable) = error.showErrorMessage(this)

    @SuppressLint("SetJavaScriptEnabled")
    override fun loadUrl(url: String): Completable = findView<WebView>(R.id.webView).run {
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        setBackgroundColor(Color.TRANSPARENT)
        // The client is attached before loadUrl so it sees this load's callbacks, and it is the
        // same instance whose pageLoaded() is returned below.
        webViewClient = webClient
        loadUrl(url)
        webClient.pageLoaded()
    }

    override fun reload() {
        // The visibility changes that follow are animated inside the root layout.
        TransitionManager.beginDelayedTransition(findView<ConstraintLayout>(R.id.root))
        findView<WebView>(R.id.webView).makeInvisible()
        findView<ProgressBar>(R.id.progressBar).show()
    }

    /**
     * Evaluates to false when there is no intent, no extras or no such key.
     */
    override fun shouldRefreshUser() = intent?.extras?.getBoolean("REFRESH_USER_ON_RETURN_EXTRA") ?: false

    override fun hideProgress() {
        TransitionManager.beginDelayedTransition(findView<ConstraintLayout>(R.id.root))
        findView<ProgressBar>(R.id.progressBar).hide()
        findView<WebView>(R.id.webView).show()
        // Focus moves to the web view only after it has been made visible.
        findView<WebView>(R.id.webView).requestFocus(View.FOCUS_DOWN)
    }
}
