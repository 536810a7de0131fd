/*
 * Thin facade that forwards consent settings to SaggitariusGdprCookieUtils, for either chosen
 * administrators or all of them.
 */
package pl.melnolia.saggitarius.cookies.gdpr

import pl.melnolia.saggitarius.cookies.gdpr.GdprAdmin.Consent
import pl.melnolia.saggitarius.cookies.gdpr.GdprAdmin.ConsentMethod
import pl.melnolia.saggitarius.cookies.gdpr.GdprAdmin.ConsentMethod.CONSENT_FORM
import pl.melnolia.saggitarius.cookies.gdpr.utils.SaggitariusGdprCookieUtils

class GdprCookieSetter {
    fun setAdminConfigs(vararg configs: GdprAdminConfig) {
        SaggitariusGdprCookieUtils.setAdminConfigs(*configs)
    }

    /**
     * Here consentSource comes last and defaults to null, while the utility expects it before
     * consentMethod, so the arguments are reordered when forwarded.
     */
    fun setConfigForAllAdmins(cookieConsent: Consent, marketingConsent: Consent, decisionTimestamp: Long,
                              consentMethod: ConsentMethod,
                              consentSource: String? = null) {
        SaggitariusGdprCookieUtils.setConfigForAllAdmins(cookieConsent,
                marketingConsent,
                decisionTimestamp,
                consentSource,
                consentMethod)
    }

    /**
     * This shortcut applies a single consent to both cookies and marketing and defaults the method
     * to CONSENT_FORM.
     */
    fun setConfigForAllAdmins(consentForEverything: Consent, decisionTimestamp: Long,
                              consentMethod: ConsentMethod = CONSENT_FORM,
                              consentSource: String? = null) {
        // The same value is passed twice, once as the cookie consent and once as the marketing
        // consent.
        SaggitariusGdprCookieUtils.setConfigForAllAdmins(consentForEverything,
                consentForEverything,
                decisionTimestamp,
                consentSource,
                consentMethod)
    }

}
