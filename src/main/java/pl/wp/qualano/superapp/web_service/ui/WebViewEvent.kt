/*
 * One case for each WebViewCommands operation. Only EvaluateJavascript carries data, which is the
 * script to run.
 */
package pl.wp.qualano.superapp.web_service.ui

internal sealed class WebViewEvent {
    data class EvaluateJavascript(val script: String) : WebViewEvent()

    data object Reload : WebViewEvent()

    data object ScrollToTop : WebViewEvent()

    data object GoBack : WebViewEvent()

    data object ClearHistory : WebViewEvent()
}
