/*
 * Wraps a Play Billing result as a non-fatal payment error. Its user message is a localized
 * payment-error string followed by the response code, and equality and hashing follow the wrapped
 * result.
 */
package pl.wp.qualano.util.payments.google

import android.content.Context

import com.android.billingclient.api.BillingResult

import pl.qualano.R
import pl.wp.qualano.data.entity.payment.PaymentException

class GooglePaymentException(private val result: BillingResult) :
    PaymentException(result.debugMessage) {
    override val fatal: Boolean = false

    override fun getUserMessage(context: Context): String {
        val message = context.getString(R.string.buy_package_payments_error)
        // For example, response code 7 gives the localized text followed by " (7)".
        return "$message (${result.responseCode})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GooglePaymentException) return false
        return result == other.result
    }

    /**
     * The hash comes only from the wrapped result, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = result.hashCode()

    override fun toString(): String {
        return "Error ${result.responseCode}: ${result.debugMessage}"
    }
}
