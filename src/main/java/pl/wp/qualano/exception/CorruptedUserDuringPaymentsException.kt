/*
 * Signals a user state error during payments; message is a mutable nullable property starting at
 * null, and users see the payments error string.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class CorruptedUserDuringPaymentsException : BaseQualanoException() {

    override var message: String? = null

    @Suppress("unused")
    private var userId: Int? = null

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.buy_package_payments_error)
    }
}
