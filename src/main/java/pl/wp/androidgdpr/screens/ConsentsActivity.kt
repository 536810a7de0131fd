/*
 * Hosts the consent web page in a full-screen activity whose behaviour is set by intent extras
 * built in createIntent. onCreate reads the page config and URL, hands them to the shared
 * ConsentWebController to set up the WebView, then restores the consent cookie and applies the
 * forced orientation. onStart applies consent cookies to the WebView and then loads the page, so
 * every return to the foreground reloads it. Actions raised by the page come back through
 * handleAction, which runs them against this activity.
 */
package pl.wp.androidgdpr.screens

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.consent.web.ConsentWebController
import app.webview.uri.TvUriAction
import gdpr.consent.ConsentReader
import gdpr.R
import consent2.ConsentManager
import uri.UriParser
import pl.wp.androidgdpr.ConsentPageConfig
import app.consent2.ConsentWebViewClient
import app.consent2.TcfDataBridge
import app.consent2.Action
import app.actions.SetConsentAction
import app.consent2.WebViewActionHandler
import viewactions.CloseAction
import viewactions.OpenUriAction
import viewactions.ShowMessageAction

internal class ConsentsActivity : AppCompatActivity(R.layout.consents_activity), WebViewActionHandler {

    private val presenter = ConsentWebController(ConsentReader())
    /**
     * Lazy, so the view is looked up only on first use, after the layout passed to the constructor
     * has been set by super.onCreate.
     */
    val consentsWebView: WebView by lazy { findViewById<WebView>(R.id.consents_webview)!! }
    /**
     * The client routes page actions back to this activity as its WebViewActionHandler.
     */
    val webViewClient by lazy {
        ConsentWebViewClient(
            delegate = TvUriAction(),
            getUriSafely = UriParser(),
            webViewActionHandler = this,
        )
    }

    override fun onBackPressed() {
        // The back press is swallowed only when the caller passed false; a missing extra counts as
        // cancelable.
        if (intent.getBooleanExtra("cancelable_key", true)) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 added a typed getParcelable; older releases fall back to the untyped extra
        // getter.
        val consentPageConfig: ConsentPageConfig? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.extras?.getParcelable("consent_screen_settings", ConsentPageConfig::class.java)
        } else {
            intent.getParcelableExtra<ConsentPageConfig>("consent_screen_settings")
        }
        // createIntent always stores a URL, so the ConsentManager default is used only when the
        // activity is started some other way.
        val consentUrl = intent.getStringExtra("consent_url_settings") ?: ConsentManager.getInstance().consentPageUrl
        initConsentPage(
            webView = consentsWebView,
            client = webViewClient,
            jsInterface = TcfDataBridge(this),
            consentPageConfig = consentPageConfig,
            consentUrl = consentUrl,
        )
        intent?.extras?.let { restoreState(it) }
        // Bundle.getInt returns 0 when the key is absent, so the orientation is still set even
        // without this extra.
        intent?.extras?.let { requestedOrientation = it.getInt("force_orientation") }
    }

    override fun onStart() {
        super.onStart()
        // Cookies are applied before the load below so the page request already carries them.
        attachContext(consentsWebView, this)
        loadConsents(consentsWebView)
    }

    /**
     * Only these four action types are accepted; any other type throws IllegalArgumentException.
     */
    override fun <V> handleAction(action: Action<V>) {
        when (action) {
            is OpenUriAction -> action.perform(this)
            is CloseAction -> action.perform(this)
            is ShowMessageAction -> action.perform(this)
            is SetConsentAction -> action.perform(this)
            else -> throw IllegalArgumentException("This action is not supported by this view")
        }
    }

    fun initConsentPage(
        webView: WebView,
        client: WebViewClient,
        jsInterface: TcfDataBridge,
        consentPageConfig: ConsentPageConfig?,
        consentUrl: String,
    ) = with(presenter) { webView.setupWebView(client, jsInterface, consentPageConfig, consentUrl) }

    fun loadConsents(webView: WebView) = with(presenter) { webView.loadConsentPage() }

    fun restoreState(intentExtras: Bundle) = with(presenter) { intentExtras.restoreConsentCookie() }

    fun attachContext(webView: WebView, context: Context) = with(presenter) { webView.applyConsentCookies(context) }

    companion object {
        /**
         * Builds the launch intent; the extra keys must match the ones read in onCreate and
         * onBackPressed.
         */
        fun createIntent(
            context: Context,
            cancelable: Boolean,
            screenOrientation: Int,
            consentPageConfig: ConsentPageConfig?,
            consentUrl: String,
        ): Intent {
            return Intent(context, ConsentsActivity::class.java).apply {
                putExtra("cancelable_key", cancelable)
                putExtra("force_orientation", screenOrientation)
                putExtra("consent_screen_settings", consentPageConfig)
                putExtra("consent_url_settings", consentUrl)
            }
        }
    }
}
