/*
 * Navigation choices: let the WebView load, block the load, or open the URL externally.
 */
package pl.wp.qualano.superapp.web_service.ui

internal enum class NavigationStrategy {
    CONTINUE_NAVIGATION,
    PREVENT_NAVIGATION,
    HANDLE_BY_SYSTEM,
}
