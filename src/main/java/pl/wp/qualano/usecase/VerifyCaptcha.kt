/*
 * Contract that yields a captcha result string for either a login or a signup action.
 */
package pl.wp.qualano.usecase

import io.reactivex.Single

interface VerifyCaptcha {

    fun verify(action: Action): Single<String>

    enum class Action {
        LOGIN,
        SIGNUP
    }
}
