/*
 * Prepares a WebView to show the consent page. The WebView, WebSettings and Bundle extensions only
 * resolve inside a ConsentWebController scope. setupWebView sets the page URL, registers two
 * JavaScript bridges and applies the settings, so it must run before loadConsentPage. The cookie
 * methods put consent strings into the shared CookieManager, either from a saved Bundle or from
 * stored consent.
 */
package app.consent.web

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.consent2.ConsentPageConfigBridge
import app.consent2.TcfDataBridge
import consent2.ConsentManager
import gdpr.consent.ConsentReader
import pl.wp.androidgdpr.ConsentPageConfig

class ConsentWebController(
    private val readConsentInSharedPrefs: ConsentReader,
) {

    /**
     * Set only by setupWebView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var consentPageUrl: String

    @SuppressLint("SetJavaScriptEnabled")
    fun WebSettings.applySettings() {
        javaScriptEnabled = true
        allowContentAccess = false
        allowFileAccess = false
        domStorageEnabled = true
        // This static switch applies to every WebView in the process, not only this one.
        WebView.setWebContentsDebuggingEnabled(false)
        // An HTTPS consent page cannot load HTTP subresources.
        mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
    }

    fun WebView.setupWebView(
        client: WebViewClient,
        jsInterface: TcfDataBridge,
        consentPageConfig: ConsentPageConfig?,
        consentUrl: String?
    ) {
        setWebViewClient(client)
        // An explicit URL wins, and a null one falls back to the ConsentManager page URL.
        this@ConsentWebController.consentPageUrl = consentUrl ?: ConsentManager.getInstance().consentPageUrl
        // Scripts on the page reach these bridge objects by these two global names.
        addJavascriptInterface(jsInterface, "CMPJSInterface")
        addJavascriptInterface(ConsentPageConfigBridge(consentPageConfig), "ConsentScreenSettings")
        settings.applySettings()
    }

    fun WebView.loadConsentPage() = loadUrl(consentPageUrl)

    fun Bundle.restoreConsentCookie() {
        // A missing key leaves the cookies as they are.
        getString("CONSENT_STRING")?.let {
            CookieManager.getInstance()
                .setCookie("https://portal.example", "WPtcs2=$it")
        }
    }

    /**
     * Each consent value is set twice, once for the portal domain and once for the consent page
     * URL.
     */
    fun WebView.applyConsentCookies(context: Context) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        val consent = readConsentInSharedPrefs.load(context)

        cookieManager.setCookie("https://portal.example", "WPtcs2=${consent.tcString}")
        cookieManager.setCookie("https://portal.example", "WPdp=${consent.holdingString}")
        cookieManager.setCookie(
            ConsentManager.getInstance().consentPageUrl,
            "WPtcs2=${consent.tcString}"
        )
        cookieManager.setCookie(
            ConsentManager.getInstance().consentPageUrl,
            "WPdp=${consent.holdingString}"
        )
    }
}
