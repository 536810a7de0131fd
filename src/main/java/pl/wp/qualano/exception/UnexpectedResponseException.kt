/*
 * Non-fatal error wrapping a backend response that could not be used; the log message includes the
 * cause's text or a fallback, and users see the mapping-error string.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/** Thrown when unexpected response from backend is received. */
class UnexpectedResponseException(cause: Throwable) : BaseQualanoException(cause) {

    override var fatal = false

    override val message = "unexpected response: ${cause.message ?: "no cause exception"}"

    override fun getUserMessage(context: Context): String =
        context.getString(R.string.error_mapping_entity)
}
