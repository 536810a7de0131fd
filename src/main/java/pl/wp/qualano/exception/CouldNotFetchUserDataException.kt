/*
 * Wraps the underlying failure as cause, adding a fixed log message about fetching user data.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.wp.qualano.exception._base.BaseQualanoException

class CouldNotFetchUserDataException(cause: Throwable): BaseQualanoException(cause) {

    override val message: String = "Failed to fetch user data"

    override fun getUserMessage(context: Context): String = ""
}
