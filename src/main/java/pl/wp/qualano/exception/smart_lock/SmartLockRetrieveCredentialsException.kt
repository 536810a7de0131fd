/*
 * Non-fatal failure to retrieve SmartLock credentials. The message holds only the optional Status
 * text, for example "Status: null" when none was given, and users see a fixed string.
 */
package pl.wp.qualano.exception.smart_lock

import android.content.Context
import com.google.android.gms.common.api.Status
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

data class SmartLockRetrieveCredentialsException(private val status: Status? = null) : BaseQualanoException() {

    override var fatal: Boolean = false

    override val message: String? = "Status: ${status?.statusMessage}"

    override fun getUserMessage(context: Context): String = context
        .getString(R.string.smart_lock_get_credentials_exception)
}
