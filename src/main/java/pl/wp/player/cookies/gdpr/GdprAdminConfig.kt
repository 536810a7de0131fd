/*
 * Carries the caller's input for one consent entry, with the id restricted to the GdprAdmin.Id
 * enum and no version number. GdprCookieBuilder maps each field onto the GdprAdmin field of the
 * same name. equals, hashCode and toString are written out by hand over all ten fields, so configs
 * compare by value.
 */
package pl.wp.player.cookies.gdpr

class GdprAdminConfig(
    val id: GdprAdmin.Id,
    val cookieConsent: GdprAdmin.Consent,
    val marketingConsent: GdprAdmin.Consent,
    val decisionTimestamp: Long,
    val consentSource: String?,
    val consentMethod: GdprAdmin.ConsentMethod,
    val fingerprintConsent: GdprAdmin.Consent,
    val geolocationConsent: GdprAdmin.Consent,
    val marketingIds: String?,
    val fingerprintIds: String?
) {
    /**
     * Compares all ten fields in order, returning false at the first difference; a subclass
     * instance also passes the is check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GdprAdminConfig) return false

        if (id != other.id) return false
        if (cookieConsent != other.cookieConsent) return false
        if (marketingConsent != other.marketingConsent) return false
        if (decisionTimestamp != other.decisionTimestamp) return false
        if (consentSource != other.consentSource) return false
        if (consentMethod != other.consentMethod) return false
        if (fingerprintConsent != other.fingerprintConsent) return false
        if (geolocationConsent != other.geolocationConsent) return false
        if (marketingIds != other.marketingIds) return false
        if (fingerprintIds != other.fingerprintIds) return false

        return true
    }

    /**
     * Combines the same ten fields as equals with multiplier 31 and 0 for nulls, keeping hash
     * codes consistent with equality when configs are used in sets or maps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + cookieConsent.hashCode()
        result = 31 * result + marketingConsent.hashCode()
        result = 31 * result + decisionTimestamp.hashCode()
        result = 31 * result + (consentSource?.hashCode() ?: 0)
        result = 31 * result + consentMethod.hashCode()
        result = 31 * result + fingerprintConsent.hashCode()
        result = 31 * result + geolocationConsent.hashCode()
        result = 31 * result + (marketingIds?.hashCode() ?: 0)
        result = 31 * result + (fingerprintIds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GdprAdminConfig(id=$id, cookieConsent=$cookieConsent, marketingConsent=$marketingConsent, decisionTimestamp=$decisionTimestamp, consentSource=$consentSource, consentMethod=$consentMethod, fingerprintConsent=$fingerprintConsent, geolocationConsent=$geolocationConsent, marketingIds=$marketingIds, fingerprintIds=$fingerprintIds)"
    }


}
