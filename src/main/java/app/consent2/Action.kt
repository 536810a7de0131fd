package app.consent2

/**
 * Type of everything passed to WebViewActionHandler.handleAction.
 */
interface Action<V>
