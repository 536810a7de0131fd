/*
 * Sets up a general WebView with JavaScript on and file and content access off, then loads a URL
 * given by the caller.
 */
package app.consent.web

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class WebViewConfigurator {

    @SuppressLint("SetJavaScriptEnabled")
    fun WebSettings.applySettings() {
        javaScriptEnabled = true
        allowContentAccess = false
        allowFileAccess = false
        WebView.setWebContentsDebuggingEnabled(false)
    }

    /**
     * The client is installed before the settings are applied.
     */
    fun WebView.setupClient(client: WebViewClient) {
        setWebViewClient(client)
        settings.applySettings()
    }

    fun WebView.loadPage(url: String) = loadUrl(url)
}
