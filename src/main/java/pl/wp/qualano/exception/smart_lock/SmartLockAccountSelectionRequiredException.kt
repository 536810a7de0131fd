/*
 * Non-fatal SmartLock error for when an account must be chosen. Its log message is taken from the
 * Status and may be null, and users see a fixed string.
 */
package pl.wp.qualano.exception.smart_lock

import android.content.Context
import com.google.android.gms.common.api.Status
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

data class SmartLockAccountSelectionRequiredException(val status: Status) : BaseQualanoException() {

    override var fatal: Boolean = false

    override val message: String? = status.statusMessage

    override fun getUserMessage(context: Context): String = context
        .getString(R.string.smart_lock_account_selection_required_exception)
}
