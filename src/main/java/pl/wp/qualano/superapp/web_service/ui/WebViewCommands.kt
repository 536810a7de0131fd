/*
 * Operations callers can request on a WebView, such as reloading, running a script or going back.
 */
package pl.wp.qualano.superapp.web_service.ui

interface WebViewCommands {
    fun reload()

    fun evaluateJavascript(script: String)

    fun scrollToTop()

    fun goBack()

    fun clearHistory()
}
