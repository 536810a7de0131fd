/*
 * Holds registration input and validates it, throwing a distinct exception for each broken rule.
 * It also converts the input into a LoginBundle that uses the password as auth.
 */
package bundle

import pl.wp.qualano.data.entity.AccountType
import pl.wp.qualano.exception.EmptyFieldException
import pl.wp.qualano.exception.PasswordHaveNoLetterException
import pl.wp.qualano.exception.PasswordHaveNoNumberException
import pl.wp.qualano.exception.PasswordTooShortException
import pl.wp.qualano.exception.PasswordsNotMatchException
import app.core.EmailValidator

data class RegisterBundle(val email: String, val password: String,
                               val passwordConfirm: String, val recaptchaToken: String? = null) {

    fun hasEmptyField(): Boolean = email.isNullOrEmpty() || password.isNullOrEmpty()
            || passwordConfirm.isNullOrEmpty()

    fun String.containsLetter(): Boolean = Regex(".*[a-zA-Z].*").matches(this)

    fun String.containsNumber(): Boolean = Regex(".*[0-9].*").matches(this)

    fun String.isTooShort(): Boolean = length < 8

    fun doPasswordsMismatch(): Boolean = password != passwordConfirm

    /**
     * The recaptcha token is not carried over, so the returned LoginBundle has a null token.
     */
    fun toLoginBundle() = LoginBundle(email, password, AccountType.WP_PILOT)

    /**
     * Checks run in order and stop at the first failure: empty fields, mismatch, length, digit,
     * letter, then email format. For example, "abc" with a matching confirm throws
     * PasswordTooShortException rather than the no-number one.
     */
    fun validate() {
        when {
            hasEmptyField() -> throw EmptyFieldException()
            doPasswordsMismatch() -> throw PasswordsNotMatchException()
            password.isTooShort() -> throw PasswordTooShortException()
            !password.containsNumber() -> throw PasswordHaveNoNumberException()
            !password.containsLetter() -> throw PasswordHaveNoLetterException()
        }

        EmailValidator.validateEmail(email)
    }
}
