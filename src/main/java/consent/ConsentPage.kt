package consent

import consent2.ConsentManager
import pl.wp.androidgdpr.ConsentPageConfig

/**
 * The consent page the app shows: its look and its URL, set once at the app's start.
 */
class ConsentPage {

    companion object {
        /**
         * With the system property qualano.server set (the stand-in server's base), the page's
         * host becomes the first path segment under it, as for the app's other servers.
         */
        fun configure(config: ConsentPageConfig, consentPageUrl: String) = ConsentManager.initialize(
            config,
            System.getProperty("qualano.server")?.let { consentPageUrl.replaceFirst("https://", "$it/") } ?: consentPageUrl
        )
    }
}
