/*
 * Marks a failed channel switch, with a fixed log message and the generic error text for users.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class CannotZapChannelException : BaseQualanoException() {

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_generic)
    }

    override val message: String = "Cannot zap channel"
}
