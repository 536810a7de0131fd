package app.model

data class UserAgreements(
    val agreement: Boolean = false,
    val marketing: Boolean = false,
    val hasToAgreeGDPR: Boolean = false,
    val agreementsUpdateTimeInMillis: Long? = null
) {

    /**
     * Full agreement needs both the main and the marketing consent; GDPR flag is ignored.
     */
    val isAgreedFully: Boolean
        get() = this.agreement && this.marketing
}
