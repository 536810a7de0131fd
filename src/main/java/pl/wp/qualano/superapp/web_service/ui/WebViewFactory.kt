/*
 * Function object that creates a plain WebView for a Context wherever a (Context) -> WebView is
 * expected.
 */
package pl.wp.qualano.superapp.web_service.ui

import android.content.Context
import android.webkit.WebView

internal object WebViewFactory : (Context) -> WebView {
    override fun invoke(context: Context) = WebView(context)
}
