/*
 * Signals that a guest stream has timed out, pairing a fixed log message with the guest timeout
 * user string.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

public class GuestStreamTimeoutException : BaseQualanoException() {

    override val message: String = "This guest stream is timed out"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.guest_stream_timeout)
    }
}
