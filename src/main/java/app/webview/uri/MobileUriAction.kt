/*
 * Routes web view URIs on mobile. A status URI dispatches ShowErrorAction, a URI with any scheme
 * other than wpcmp is opened with OpenUriAction, and a wpcmp URI gets no action. Every branch
 * returns true.
 */
package app.webview.uri

import android.net.Uri
import app.consent2.UriAction
import app.consent2.WebViewActionHandler
import viewactions.OpenUriAction
import viewactions.ShowErrorAction

internal class MobileUriAction : UriAction() {
    override fun handleUri(uri: Uri, webViewActionHandler: WebViewActionHandler): Boolean =
        when {
            uri.isStatusUri() -> {
                webViewActionHandler.handleAction(ShowErrorAction())
                true
            }
            uri.scheme != "wpcmp" -> {
                webViewActionHandler.handleAction(OpenUriAction(uri))
                true
            }
            else -> true
        }
}
