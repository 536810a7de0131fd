/*
 * Routes web view URIs on TV the same way as the mobile variant, except that a status URI
 * dispatches CloseAction instead of an error. Every branch returns true.
 */
package app.webview.uri

import android.net.Uri
import app.consent2.UriAction
import app.consent2.WebViewActionHandler
import viewactions.CloseAction
import viewactions.OpenUriAction

class TvUriAction : UriAction() {
    override fun handleUri(uri: Uri, webViewActionHandler: WebViewActionHandler): Boolean =
        when {
            uri.isStatusUri() -> {
                webViewActionHandler.handleAction(CloseAction())
                true
            }
            uri.scheme != "wpcmp" -> {
                webViewActionHandler.handleAction(OpenUriAction(uri))
                true
            }
            else -> true
        }
}
