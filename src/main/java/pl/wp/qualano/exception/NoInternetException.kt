/*
 * Non-fatal error for a failed host lookup; its message embeds the cause's text or a fallback, and
 * users see a localized no-internet string.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/** Thrown when there's no internet connection. */
class NoInternetException(cause: Throwable) : BaseQualanoException(cause) {

    override var fatal = false

    override val message = "hostname not found: ${cause?.message ?: "no cause exception"}"

    override fun getUserMessage(context: Context): String =
        context.getString(R.string.error_no_internet)
}
