package analytics

import logger.event.register.FacebookStatistic

/**
 * The start of a session with the UTM parameters of the link that opened the app.
 */
data class SessionStartStatistic(val source: String, val medium: String, val campaign: String) :
        FacebookStatistic("session_start") {

    override val attrs: Map<String, Any>
        get() = mapOf("utm_source" to source, "utm_medium" to medium, "utm_campaign" to campaign)
}
