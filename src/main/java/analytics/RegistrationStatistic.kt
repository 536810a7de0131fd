package analytics

import logger.event.DefaultStatistic
import pl.wp.qualano.logger.statistic.ga360.RegistrationMethod

/**
 * A completed registration and the way it was made.
 */
data class RegistrationStatistic(val method: RegistrationMethod) : DefaultStatistic("Registration") {

    override val attrs: Map<String, Any> = mapOf("method" to method.name)
}
