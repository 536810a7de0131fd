package pl.wp.qualano.util

/**
 * Starts the AddApptr ad mediation and passes the user's ad consent to it.
 */
interface AddapptrConfig {
    fun setConsent(consent: Boolean)

    fun init()
}
