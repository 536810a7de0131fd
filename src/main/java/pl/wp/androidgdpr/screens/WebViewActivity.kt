/*
 * Opens a URL passed in the intent in a plain WebView screen. onCreate attaches a default
 * WebViewClient through WebViewConfigurator, and onStart loads the "url" extra and then enables
 * third-party cookies.
 */
package pl.wp.androidgdpr.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.consent.web.WebViewConfigurator
import gdpr.R

internal class WebViewActivity : AppCompatActivity(R.layout.webview_activity) {

    private val presenter = WebViewConfigurator()
    val webView: WebView by lazy { findViewById<WebView>(R.id.webview)!! }
    /**
     * The default WebViewClient keeps link navigation inside this WebView instead of handing it to
     * another app.
     */
    val webViewClient by lazy { WebViewClient() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWebView(webView, webViewClient)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the page reloads when the activity returns to the foreground.
        // Nothing loads if the extra is missing.
        intent?.extras?.getString("url")?.let { loadUrl(webView, it) }
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
    }

    fun initWebView(webView: WebView, client: WebViewClient) = with(presenter) { webView.setupClient(client) }

    fun loadUrl(webView: WebView, url: String) = with(presenter) { webView.loadPage(url) }

    companion object {
        /**
         * Stores the Uri as a string under the "url" key that onStart reads.
         */
        fun createIntent(context: Context, uri: Uri) = Intent(context, WebViewActivity::class.java).apply {
            putExtra("url", uri.toString())
        }
    }
}
