package app.webview.uri

import android.net.Uri
import webview.UriAction
import webview.WebViewActionHandler
import webviewaction.OpenUriAction
import webviewaction.ShowErrorAction

internal class MobileUriAction : UriAction() {
    override fun handleUri(uri: Uri, webViewActionHandler: WebViewActionHandler): Boolean =
        when {
            // On mobile an action URI shows an error; other schemes open externally; remaining
            // wpcmp URIs are swallowed, so the result is always true.
            isActionUri(uri) -> {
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
