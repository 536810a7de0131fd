/*
 * Non-fatal error that carries the SmsStatus of a failed send. getUserMessage turns that status
 * into a localized string resource for the user.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.data.event.SmsStatus
import pl.wp.qualano.exception._base.BaseQualanoException

class SmsSendException(val errorType: SmsStatus) : BaseQualanoException() {

    override val fatal: Boolean = false

    /**
     * NO_PDU and every status not listed here share the unknown-error text. For example,
     * SmsStatus.NO_PDU gives error_sending_sms_unknown_error, and DELIVERY_FAILURE gives
     * error_delivering_sms.
     */
    override fun getUserMessage(context: Context): String = when (errorType) {
        SmsStatus.NO_CONNECTION -> context.getString(R.string.error_sending_sms_no_connection)
        SmsStatus.NO_SERVICE -> context.getString(R.string.error_sending_sms_no_service)
        SmsStatus.NO_PDU -> context.getString(R.string.error_sending_sms_unknown_error)
        SmsStatus.DELIVERY_FAILURE -> context.getString(R.string.error_delivering_sms)
        else -> context.getString(R.string.error_sending_sms_unknown_error)
    }
}
