/*
 * Adds the login method to the inherited error attributes, building a new map on every read.
 */
package app.statistics2

import pl.wp.qualano.logger.statistic.fb.LoginMethod

data class LoginHuaweiErrorStatistic(val throwable: Throwable, val method: LoginMethod) :
    ErrorStatistic("login_error", throwable) {

    override val attrs get() = super.attrs + ("login_method" to method.toString())
}
