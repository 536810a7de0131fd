/*
 * Immutable pair of phone number and message text for an SMS payment.
 */
package app.model

data class SmsPaymentInfo(val phoneNumber: String, val message: String)
