/*
 * Holds one process-wide, mutable GdprCookie, null until something assigns it.
 */
package app.gdpr3

import pl.wp.player.cookies.gdpr.GdprCookie

internal object GdprCookieStore {

    var gdprCookie: GdprCookie? = null
}
