/*
 * Models one consent entry and renders it as a compact JSON member of the form "id":{...}, which
 * GdprCookie joins with other entries into one object. The consents, timestamp and method are
 * always written as integers taken from the nested enums. The versionNumber, marketingIds,
 * fingerprintIds and consentSource fields are written only when non-null. Equality, hashing and
 * toString cover every constructor field.
 */
package pl.wp.player.cookies.gdpr

/**
 * Model for Admin entry
 */
class GdprAdmin(
    val id: String,
    val versionNumber: Int? = null,
    val cookieConsent: Consent,
    val marketingConsent: Consent,
    val decisionTimestamp: Long,
    private val consentSource: String? = null,
    val consentMethod: ConsentMethod,
    val fingerprintConsent: Consent,
    val geolocationConsent: Consent,
    val marketingIds: String? = null,
    val fingerprintIds: String? = null,

    ) {

    /**
     * Each optional fragment ends in a comma and sits before a required field in the template, so
     * a present fragment never leaves a trailing comma and an absent one leaves nothing.
     */
    private fun fingerprintIdsJson() = fingerprintIds?.let { "\"csfid\":\"$it\"," } ?: ""
    private fun marketingIdsJson() = marketingIds?.let { "\"cspid\":\"$it\"," } ?: ""

    /**
     * Backslashes are doubled before quotes are escaped; in the reverse order the backslash added
     * before each quote would itself be doubled, so a"b would become a\\"b and end the JSON string
     * early.
     */
    private fun consentSourceJson() = consentSource?.let { "\"rg\":\"${it.replace("\\", "\\\\").replace("\"", "\\\"")}\"," } ?: ""
    private fun versionNumberJson() = versionNumber?.let { "\"vr\":$it," } ?: ""

    /**
     * Drops every whitespace character, both the template's indentation and any whitespace inside
     * inserted values such as the id or consentSource.
     */
    private fun removeWhitespace(value: String) =
        value.replace("""\s""".toRegex(), "")

    /**
     * Throws IllegalArgumentException for a blank id or a non-null blank consentSource, while a
     * null consentSource just omits "rg". Example: id GWP, no optional fields, ACCEPT, ACCEPT,
     * DENY, NO_DECISION, timestamp 100 and CONSENT_FORM give
     * "GWP":{"ck":2,"mr":2,"fp":1,"gl":0,"ts":100,"mt":1}.
     */
    fun toJsonEntry(): String {
        require(id.isNotBlank()) { "id is blank!" }
        consentSource?.let {
            require(it.isNotBlank()) { "consentSource is blank!" }
        }
        //language=json
        return removeWhitespace(
            """"$id":{
           ${versionNumberJson()}
           "ck":${cookieConsent.value},
           "mr":${marketingConsent.value},
           "fp":${fingerprintConsent.value},
           "gl":${geolocationConsent.value},
           ${marketingIdsJson()}
           ${fingerprintIdsJson()}
           "ts":$decisionTimestamp,
           ${consentSourceJson()}
           "mt":${consentMethod.value}}"""
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GdprAdmin) return false

        if (id != other.id) return false
        if (versionNumber != other.versionNumber) return false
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
     * Folds the same fields as equals with multiplier 31, nulls contributing 0, so equal entries
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (versionNumber?.hashCode() ?: 0)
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
        return "GdprAdmin(" +
                "id=$id, " +
                "versionNumber=$versionNumber, " +
                "cookieConsent=$cookieConsent, " +
                "marketingConsent=$marketingConsent, " +
                "decisionTimestamp=$decisionTimestamp, " +
                "consentSource=$consentSource, " +
                "consentMethod=$consentMethod, " +
                "fingerprintConsent=$fingerprintConsent, " +
                "geolocationConsent=$geolocationConsent, " +
                "marketingIds=$marketingIds, " +
                "fingerprintIds=$fingerprintIds" +
                ")"
    }

    /**
     * value is the integer written into the JSON fields ck, mr, fp and gl.
     */
    enum class Consent(val value: Int) {
        ACCEPT(2), DENY(1), NO_DECISION(0)
    }

    /**
     * value is the integer written as mt.
     */
    enum class ConsentMethod(val value: Int) {
        TERMS_AND_SERVICES(0),
        CONSENT_FORM(1),
        CONFIRMATION_ACTIONS(2),
    }

    /**
     * value is the string GdprCookieBuilder passes as GdprAdmin.id, so it becomes the entry's JSON
     * key.
     */
    enum class Id(val value: String) {
        WP_HOLDING("GWP"),
        WP_MEDIA("WPM"),
        PARTNERS("TP");
    }
}
