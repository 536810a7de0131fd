/*
 * Carries login credentials, with a default account type, and checks them before use.
 */
package bundle

import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.exception.EmptyFieldException
import app.core.EmailValidator

data class LoginBundle(val email: String, val auth: String,
                            val accountType: AccountType = AccountType.WP_PILOT,
                            val recaptchaToken: String? = null) {

    /**
     * A blank email or auth throws EmptyFieldException first, so an empty email never reaches
     * EmailValidator.
     */
    fun validate() {
        if (email.isNullOrEmpty() || auth.isNullOrEmpty()) throw EmptyFieldException()

        EmailValidator.validateEmail(email)
    }

}
