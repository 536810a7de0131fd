/*
 * Facebook complete-registration event whose only attribute is the registration method's string
 * form. It is built once at construction and then reused on every read.
 */
package logger.event.register

import pl.wp.qualano.logger.statistic.ga360.RegistrationMethod

data class RegistrationFacebookStatistic(val method: RegistrationMethod) :
        FacebookStatistic("fb_mobile_complete_registration") {

    private val params: Map<String, Any> = mapOf("fb_registration_method" to method.toString())

    override val attrs: Map<String, Any> get() = params
}
