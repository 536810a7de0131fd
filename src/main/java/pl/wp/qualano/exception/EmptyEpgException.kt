/*
 * Raised when no programme guide data is available, carrying a fixed log message and its own user
 * string.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class EmptyEpgException : BaseQualanoException() {

    override val message: String = "Empty EPG"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.epg_empty_exception)
    }
}
