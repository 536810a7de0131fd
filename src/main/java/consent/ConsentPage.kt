package consent

import app.core.Endpoints
import consent2.ConsentManager
import pl.wp.androidgdpr.ConsentPageConfig

/**
 * The consent page the app shows: its look and its URL, set once at the app's start.
 */
class ConsentPage {

    companion object {
        /**
         * The page's URL goes through Endpoints, so a stand-in server can serve it.
         */
        fun configure(config: ConsentPageConfig, consentPageUrl: String) =
            ConsentManager.initialize(config, Endpoints.url(consentPageUrl))
    }
}
