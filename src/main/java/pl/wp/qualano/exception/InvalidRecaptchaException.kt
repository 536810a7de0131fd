/*
 * Wraps a reCAPTCHA failure: the error is passed as cause and its message, possibly null, is
 * reused as this message.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class InvalidRecaptchaException(private val error: Throwable): BaseQualanoException(error) {

    override val message: String? = error.message

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_invalid_recaptcha)
    }
}
