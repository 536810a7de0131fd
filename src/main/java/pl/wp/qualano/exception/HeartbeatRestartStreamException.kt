/*
 * Carries a heartbeat failure reason into the log message; its user message is a literal English
 * string, not a resource.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.wp.qualano.exception._base.BaseQualanoException

class HeartbeatRestartStreamException(cause: String): BaseQualanoException() {

    override val message: String = "Heartbeat failed: $cause"

    override fun getUserMessage(context: Context): String {
        return "Restarting stream"
    }
}
