package pl.melnolia.saggitarius.cookies.gdpr

import pl.melnolia.saggitarius.cookies.gdpr.GdprAdmin.Consent
import pl.melnolia.saggitarius.cookies.gdpr.GdprAdmin.ConsentMethod
import pl.melnolia.saggitarius.cookies.gdpr.GdprAdmin.Id

/**
 * Carries one administrator's settings keyed by a typed Id. It has no version number, so entries
 * built from it never contain "vr".
 */
data class GdprAdminConfig(val id: Id, val cookieConsent: Consent, val marketingConsent: Consent, val decisionTimestamp: Long, val consentSource: String?, val consentMethod: ConsentMethod)
