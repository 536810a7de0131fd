/*
 * Non-fatal SmartLock error meaning no account is stored, with a constant log message and a fixed
 * user-facing string taken from resources.
 */
package pl.wp.qualano.exception.smart_lock

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class SmartLockSignInRequiredException : BaseQualanoException() {

    override var fatal: Boolean = false

    override val message: String = "No stored account inside SmartLock"

    override fun getUserMessage(context: Context): String = context
        .getString(R.string.smart_lock_no_account_exception)
}
