/*
 * Completed-registration statistic whose single attribute is the registration method string,
 * computed once at construction.
 */
package app.statistics2

import pl.wp.qualano.logger.statistic.ga360.RegistrationMethod

data class RegistrationHuaweiStatistic(val method: RegistrationMethod) : StatisticEvent("complete_registration") {
    private val attributes = mapOf("registration_method" to method.toString())

    override val attrs get() = attributes
}
