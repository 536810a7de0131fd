/*
 * Completed-login statistic whose only attribute is the login method string, built once.
 */
package app.statistics2

import pl.wp.qualano.logger.statistic.fb.LoginMethod

data class LoginHuaweiStatistic(val method: LoginMethod) : StatisticEvent("complete_login") {
    private val attributes = mapOf("login_method" to method.toString())

    override val attrs get() = attributes
}
