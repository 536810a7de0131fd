/*
 * Turns each WebViewCommands call into a WebViewEvent and queues it on an unbounded channel, which
 * a consumer reads through events. Because capacity is unlimited, trySend is never refused for
 * being full, and commands sent before collection starts are kept in order.
 */
package pl.wp.qualano.superapp.web_service.ui

import kotlinx.coroutines.channels.Channel

internal class WebViewCommandChannel : WebViewCommands {

    val events = Channel<WebViewEvent>(Channel.UNLIMITED)

    override fun reload() = emit(WebViewEvent.Reload)

    override fun evaluateJavascript(script: String) = emit(WebViewEvent.EvaluateJavascript(script))

    override fun scrollToTop() = emit(WebViewEvent.ScrollToTop)

    override fun goBack() = emit(WebViewEvent.GoBack)

    override fun clearHistory() = emit(WebViewEvent.ClearHistory)

    fun emit(event: WebViewEvent) {
        events.trySend(event)
    }
}
