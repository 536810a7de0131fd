/*
 * Reports a failed database delete; its message starts as null and may be assigned later, while
 * users see the generic error.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class CouldNotDeleteFromDbException : BaseQualanoException() {

    override var message: String? = null

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_generic)
    }
}
