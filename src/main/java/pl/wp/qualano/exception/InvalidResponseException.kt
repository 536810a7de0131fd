/*
 * Raised for an unexpected response; the text is appended to the log message, and users see the
 * generic player error string.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class InvalidResponseException(cause: String) : BaseQualanoException() {

    override val message: String = "Unexpected response: $cause"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_player_other)
    }
}
