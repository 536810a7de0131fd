/*
 * Holds agreement flags, all false and no time by default.
 */
package app.model

data class UserAgreements(
    val isAgreement: Boolean = false,
    val isMarketing: Boolean = false,
    val isGdprAgreementRequired: Boolean = false,
    val agreementsUpdateTimeInMillis: Long? = null
) {

    /**
     * Needs both base and marketing consent; the GDPR flag plays no part.
     */
    val isAgreedFully: Boolean
        get() = this.isAgreement && this.isMarketing
}
