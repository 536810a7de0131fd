/*
 * Holds one administrator's consent entry and serializes it as a bare "id":{...} pair, not a
 * complete object; GdprCookie wraps these pairs in braces.
 */
package pl.melnolia.saggitarius.cookies.gdpr

import kotlin.text.Regex

data class GdprAdmin(
        val id: String,
        val versionNumber: Int? = null, // optional
        val cookieConsent: Consent,
        val marketingConsent: Consent,
        val decisionTimestamp: Long,
        val consentSource: String? = null, // optional
        val consentMethod: ConsentMethod) {

    enum class Id(val value: String) {
        WP_HOLDING("GWP"),
        WP_MEDIA("WPM"),
        PARTNERS("TP")
    }

    enum class Consent(val value: Int) {
        ACCEPT(2),
        DENY(1),
        NO_DECISION(0)
    }

    enum class ConsentMethod(val value: Int) {
        TERMS_AND_SERVICES(0),
        CONSENT_FORM(1),
        CONFIRMATION_ACTIONS(2)
    }

    /**
     * Escapes backslashes before quotes, so escaping a quote does not double its new backslash. A
     * null source yields an empty string, which leaves "rg" out.
     */
    private val rgKeyVal: String
        get() = this.consentSource?.let { "\"rg\":\"${it.replace("\\", "\\\\").replace("\"", "\\\"")}\"," } ?: ""

    /**
     * A null version yields an empty string, which leaves "vr" out.
     */
    private val vrKeyVal: String
        get() = this.versionNumber?.let { "\"vr\":$it," } ?: ""

    private fun removeWhiteSpaces(text: String) = text.replace(Regex("\\s"), "")

    fun toJson(): String {
        require(id.isNotBlank()) { "id is blank!" }
        // A null consentSource passes this check; only a blank one fails.
        require(consentSource?.isNotBlank() != false) { "consentSource is blank!" }

        val json = """"$id":{
           $vrKeyVal
           "ck":${cookieConsent.value},
           "mr":${marketingConsent.value},
           "ts":$decisionTimestamp,
           $rgKeyVal
           "mt":${consentMethod.value}}"""
        // Strips the template's newlines and indentation, and also any whitespace inside values: a
        // source of "web page" becomes "webpage".
        return removeWhiteSpaces(json)
    }

}
