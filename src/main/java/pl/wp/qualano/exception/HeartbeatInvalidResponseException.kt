/*
 * Raised for an unexpected heartbeat reply; the given text is appended to the log message, e.g.
 * "bad" gives "Heartbeat unexpected response: bad".
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class HeartbeatInvalidResponseException(cause: String): BaseQualanoException() {

    override val message: String = "Heartbeat unexpected response: $cause"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_generic)
    }
}
