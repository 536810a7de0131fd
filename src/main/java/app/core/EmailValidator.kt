/*
 * Validates an email string against a precompiled pattern and throws IncorrectEmailException on
 * any mismatch.
 */
package app.core

import java.util.regex.Pattern
import pl.wp.qualano.exception.IncorrectEmailException

class EmailValidator {

    companion object {
        private val emailRegex =
            "^${buildPartRegex("a-zA-Z0-9\\Q!#$%&'*+-/=?^_`{|}~\\E")}@${buildPartRegex("a-zA-Z0-9\\-")}$"
        private val emailPattern = Pattern.compile(emailRegex)

        /**
         * Matches runs of the allowed characters joined by single dots, so "a.b" passes but ".a",
         * "a." and "a..b" fail.
         */
        private fun buildPartRegex(chars: String) = "[${chars}]+(?:\\.[${chars}]+)*"

        fun validateEmail(email: String){
            if(emailPattern.matcher(email).matches().not()){
                throw IncorrectEmailException()
            }
        }
    }
}
