/*
 * Reports that assigning the lite package failed, with a fixed log message and the matching
 * lite-package user string.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class FailedToAssignZalriNiaException: BaseQualanoException() {

    override val message: String = "Failed to assign lite package"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.lite_package_error_failed_to_assign)
    }

}
