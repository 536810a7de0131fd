package webclient

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import io.reactivex.Completable
import io.reactivex.subjects.CompletableSubject

/**
 * The web screen's page client: pageLoaded() completes once the page has finished loading, or
 * fails when the page itself could not be loaded.
 */
class WebPageClient : WebViewClient() {

    private val loaded = CompletableSubject.create()

    fun pageLoaded(): Completable = loaded.hide()

    override fun onPageFinished(view: WebView, url: String) {
        loaded.onComplete()
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) loaded.onError(RuntimeException("${error.errorCode}: ${error.description}"))
    }
}
