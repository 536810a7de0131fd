/*
 * Adds the registration method to the base error attributes, building a new merged map on every
 * read.
 */
package app.statistics2

import pl.wp.qualano.logger.statistic.ga360.RegistrationMethod

class RegistrationErrorStatistic(throwable: Throwable, private val method: RegistrationMethod) :
    ErrorStatistic("registration_error", throwable) {

    override val attrs: Map<String, Any> get() = super.attrs + ("registration_method" to method.toString())
}
