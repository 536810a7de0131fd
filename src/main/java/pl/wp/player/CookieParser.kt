/*
 * Parses a cookie header string into its first HttpCookie; on any parse exception it logs the
 * error and returns null.
 */
package pl.wp.player

import app.logging.AppLogger
import java.net.HttpCookie
import pl.wp.player.exception.UnparsableCookieException

internal fun String.parseCookie(): HttpCookie? =
    try {
        // An empty parse result also yields null.
        HttpCookie.parse(this)?.firstOrNull()
    } catch (e: Exception) {
        AppLogger.instance.logError(
            WPPlayerException(UnparsableCookieException(this@parseCookie))
        )
        null
    }
