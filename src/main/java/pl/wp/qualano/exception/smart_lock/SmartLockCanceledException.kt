/*
 * Non-fatal SmartLock cancellation that may carry a Status, a result code, or neither.
 */
package pl.wp.qualano.exception.smart_lock

import android.content.Context
import com.google.android.gms.common.api.Status
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

data class SmartLockCanceledException(
    private val status: Status? = null,
    private val resultCode: Int? = null
) : BaseQualanoException() {

    override var fatal: Boolean = false

    /**
     * Missing values print as null, so with only resultCode 0 the message reads "Status: null,
     * ResultCode: 0".
     */
    override val message: String? = "Status: ${status?.statusMessage}, ResultCode: $resultCode"

    override fun getUserMessage(context: Context): String = context
        .getString(R.string.smart_lock_canceled_exception)
}
