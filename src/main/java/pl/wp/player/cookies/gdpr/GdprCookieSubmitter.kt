/*
 * Builds a GdprCookie from the given configs and assigns it to GdprCookieStore.gdprCookie.
 */
package pl.wp.player.cookies.gdpr

import app.gdpr3.GdprCookieStore

class GdprCookieSubmitter {
    private val builder = GdprCookieBuilder()

    fun submit(vararg configs: GdprAdminConfig) {
        GdprCookieStore
            .gdprCookie = builder.toGdprCookie(*configs)
    }
}
