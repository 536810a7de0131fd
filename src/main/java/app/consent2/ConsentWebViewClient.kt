/*
 * Intercepts WebView navigations and hands each URI to the current UriAction delegate together
 * with the action handler; with no delegate, navigation proceeds normally.
 */
package app.consent2

import android.annotation.TargetApi
import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import uri.UriParser

internal class ConsentWebViewClient(
    var delegate: UriAction?,
    private val getUriSafely: UriParser,
    private val webViewActionHandler: WebViewActionHandler
) : WebViewClient() {
    fun handleUri(uri: Uri): Boolean? =
        delegate?.handleUri(uri, webViewActionHandler)

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        handleUri(request.url) ?: false

    /**
     * This is the older string-based overload; the URL is parsed first, so both overloads reach
     * handleUri the same way.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String) =
        handleUri(getUriSafely.parseUri(url)) ?: false
}
