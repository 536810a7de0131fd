/*
 * Forwards WebView loading callbacks to lambdas that the hosting UI assigns. A main-frame error
 * sets hasError, and every page start clears it, so onPageFinished reports success only for loads
 * without such an error. Each navigation request goes to onNavigate in a NavigationScope. The
 * strategy chosen there decides whether the WebView loads the URL, blocks it, or hands it to
 * another app.
 */
package pl.wp.qualano.superapp.web_service.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

internal class CustomWebViewClient : WebViewClient() {

    /**
     * Main-frame network or HTTP errors set this flag, and each page start resets it. It
     * suppresses the success callbacks in onPageFinished.
     */
    var hasError = false

    var onNavigate: NavigationScope.() -> Unit = {}
    var onCanGoBackChanged: (Boolean) -> Unit = {}
    var onPageLoaded: (PageInfo) -> Unit = {}
    var onErrorPage: () -> Unit = {}
    var onLoadFinished: () -> Unit = {}
    var onIntentFailed: (Uri, Throwable) -> Unit = { _, _ -> }

    override fun onPageFinished(
        view: WebView?,
        url: String?,
    ) {
        super.onPageFinished(view, url)

        if (!hasError) {
            onLoadFinished()

            // onLoadFinished runs before onPageLoaded. A null url or title is replaced with an
            // empty string before the PageInfo is built.
            onPageLoaded.invoke(PageInfo(Uri.parse(url.orEmpty()), view?.title.orEmpty()))
        }
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?,
    ) {
        super.onPageStarted(view, url, favicon)

        hasError = false
        onCanGoBackChanged.invoke(view?.canGoBack() == true)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        super.onReceivedError(view, request, error)

        // Failures of subresources are ignored, and only a failure of the main document marks the
        // page as failed.
        if (request?.isForMainFrame == true) {
            hasError = true
            onErrorPage()
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        super.onReceivedHttpError(view, request, errorResponse)

        if (request?.isForMainFrame == true) {
            hasError = true
            onErrorPage()
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        if (request != null) {
            val targetUri = request.url ?: return super.shouldOverrideUrlLoading(view, request)
            val scope = NavigationScope(targetUri = targetUri)
            onNavigate.invoke(scope)
            // Returning false lets the WebView load the URL, and returning true cancels that load.
            // The scope defaults to HANDLE_BY_SYSTEM, so a handler that leaves the strategy
            // unchanged sends the link to an external app.
            return when (scope.navigationStrategy) {
                NavigationStrategy.CONTINUE_NAVIGATION -> false
                NavigationStrategy.PREVENT_NAVIGATION -> true
                NavigationStrategy.HANDLE_BY_SYSTEM -> {
                    view?.context?.let {
                        openExternally(request.url, it)
                    }
                    true
                }
            }
        }
        return super.shouldOverrideUrlLoading(view, request as WebResourceRequest?)
    }

    /**
     * Launches an ACTION_VIEW intent. If no activity can handle it, the error is reported to
     * onIntentFailed and not thrown.
     */
    private fun openExternally(
        url: Uri,
        context: Context,
    ) {
        val intent = Intent(Intent.ACTION_VIEW, url)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            onIntentFailed(url, e)
        }
    }

}
