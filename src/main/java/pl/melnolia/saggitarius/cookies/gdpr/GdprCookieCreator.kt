/*
 * Builds GdprCookie instances either for every known administrator with shared values or from
 * individual per-administrator configs.
 */
package pl.melnolia.saggitarius.cookies.gdpr

import pl.melnolia.saggitarius.cookies.gdpr.GdprAdmin.Consent
import pl.melnolia.saggitarius.cookies.gdpr.GdprAdmin.ConsentMethod
import pl.melnolia.saggitarius.cookies.gdpr.GdprAdmin.Id

class GdprCookieCreator {
    fun createForAllAdmins(cookieConsent: Consent, marketingConsent: Consent, decisionTimestamp: Long,
                           consentSource: String?, consentMethod: ConsentMethod): GdprCookie {

        // Creates one entry per Id in declaration order (GWP, WPM, TP), all sharing the same
        // consents, timestamp, source and method, and none carrying a version number.
        val admins = Id.values().map {
            GdprAdmin(id = it.value,
                    cookieConsent = cookieConsent,
                    marketingConsent = marketingConsent,
                    decisionTimestamp = decisionTimestamp,
                    consentSource = consentSource,
                    consentMethod = consentMethod)
        }

        return GdprCookie(admins)
    }

    fun createFrom(vararg configs: GdprAdminConfig): GdprCookie {

        // Keeps the order of the configs as passed; passing no configs yields an empty cookie
        // "{}".
        val admins = configs.map {
            GdprAdmin(id = it.id.value,
                    cookieConsent = it.cookieConsent,
                    marketingConsent = it.marketingConsent,
                    decisionTimestamp = it.decisionTimestamp,
                    consentSource =  it.consentSource,
                    consentMethod = it.consentMethod)
        }

        return GdprCookie(admins)
    }

}
