package app.consent2

import android.net.Uri

abstract class UriAction {
    abstract fun handleUri(uri: Uri, actionHandler: WebViewActionHandler): Boolean

    /**
     * True only when the scheme is wpcmp and the host is status.
     */
    fun Uri.isStatusUri(): Boolean {
        return scheme == "wpcmp" && host == "status"
    }
}
