package app.consent2

/**
 * Type of everything passed to WebViewActionHandler.dispatch.
 */
interface Action<V>
