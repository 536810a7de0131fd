/*
 * Holds one process-wide ConsentManager with the consent page URLs and an optional config;
 * initialize must run before getInstance.
 */
package consent2

import pl.wp.androidgdpr.ConsentPageConfig

/**
 * The settings URL defaults to consentPageUrl with a "?settings" query appended, and initialize
 * never overrides it.
 */
class ConsentManager(
    internal val config: ConsentPageConfig? = null,
    internal val consentPageUrl: String = "https://consent.example/mobile-cmp/consent.html",
    internal val consentPageUrlSettings: String = "$consentPageUrl?settings",
) {
    companion object {
        @Volatile
        private var instance: ConsentManager? = null

        fun getInstance(): ConsentManager =
            instance ?: throw IllegalStateException("ConsentKit is not yet initialized")

        fun initialize(
            consentPageConfig: ConsentPageConfig?,
            consentPageUrl: String
        ): ConsentManager =
            if (instance == null) {
                // A caller that passes the outer null check while another thread creates the
                // instance returns that instance instead of throwing.
                synchronized(this) {
                    if (instance == null) {
                        instance = ConsentManager(consentPageConfig, consentPageUrl)
                    }
                }
                instance!!
            } else {
                throw IllegalStateException("ConsentKit is already initialized")
            }
    }
}
