/*
 * Converts consent configs into a GdprCookie, one GdprAdmin per config in argument order; passing
 * no configs gives an empty cookie.
 */
package pl.wp.player.cookies.gdpr

internal class GdprCookieBuilder {
    fun toGdprCookie(vararg configs: GdprAdminConfig): GdprCookie = GdprCookie(
        configs.map {
            // versionNumber is not passed, so it stays null and vr is left out of the JSON; the id
            // enum becomes its string value.
            GdprAdmin(
                id = it.id.value,
                cookieConsent = it.cookieConsent,
                marketingConsent = it.marketingConsent,
                decisionTimestamp = it.decisionTimestamp,
                consentSource = it.consentSource,
                consentMethod = it.consentMethod,
                fingerprintConsent = it.fingerprintConsent,
                geolocationConsent = it.geolocationConsent,
                marketingIds = it.marketingIds,
                fingerprintIds = it.fingerprintIds
            )
        }
    )
}
