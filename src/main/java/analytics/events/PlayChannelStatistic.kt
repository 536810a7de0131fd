/*
 * Reports a play-channel invocation with its free-text cause as the only attribute.
 */
package analytics.events

import logger.event.DefaultStatistic

data class PlayChannelStatistic(val cause: String) : DefaultStatistic("Play channel invocation") {

    private val parameters = mapOf("cause" to cause)

    override val attrs: Map<String, String> get() = parameters

}
