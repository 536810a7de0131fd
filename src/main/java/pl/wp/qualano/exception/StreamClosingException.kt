/*
 * Non-fatal error raised when a stream cannot be closed, pairing a fixed log message with a
 * localized text for the user.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/** Could not close stream */
class StreamClosingException : BaseQualanoException() {

    override var fatal = false

    override val message = "Could not close stream"

    override fun getUserMessage(context: Context) =
        context.getString(R.string.close_stream_err)

}
