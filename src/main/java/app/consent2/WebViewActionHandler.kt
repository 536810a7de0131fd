package app.consent2

/**
 * Receives actions raised from WebView pages, such as consent updates.
 */
interface WebViewActionHandler {
    fun <V> dispatch(action: Action<V>)
}
