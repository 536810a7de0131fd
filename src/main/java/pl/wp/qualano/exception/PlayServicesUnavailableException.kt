/*
 * Non-fatal error for missing Google Play Services; users see only the generic error text, and no
 * custom message is set.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/**
 * Thrown when Google Play Services are unavailable.
 */
class PlayServicesUnavailableException : BaseQualanoException() {

    override var fatal = false

    override fun getUserMessage(context: Context): String = context.getString(R.string.error_generic)
}
