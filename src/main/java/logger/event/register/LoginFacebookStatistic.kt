/*
 * Facebook complete-login event with one attribute, the login method's string form. The map is
 * built once, when the object is created.
 */
package logger.event.register

import pl.wp.qualano.logger.statistic.fb.LoginMethod

data class LoginFacebookStatistic(val method: LoginMethod) :
        FacebookStatistic("fb_mobile_complete_login") {

    private val params: Map<String, Any> = mapOf("fb_login_method" to method.toString())

    override val attrs: Map<String, Any> get() = params
}
