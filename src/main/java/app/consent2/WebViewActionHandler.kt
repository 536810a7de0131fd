/*
 * Dispatch point for actions from WebView bridges and URI handlers.
 */
package app.consent2

interface WebViewActionHandler {
    fun <V> handleAction(action: Action<V>)
}
