/*
 * Describes one subscription; every field has a zero, empty or OTHER default, so a no-argument
 * call is valid. Price is an Int count of grosz.
 */
package app.model

import pl.wp.qualano.data.entity.payment.PaymentProvider

data class UserSubscription(
    val id: Int = 0,
    val name: String = "",
    val packageId: Int = 0,
    val planId: Int = 0,
    val priceInGrosz: Int = 0,
    val isExtendable: Boolean = false,
    val isCyclicActive: Boolean = false,
    val isTryAndBuyActive: Boolean = false,
    val endsAt: Int = 0,
    val paymentProvider: PaymentProvider = PaymentProvider.OTHER
)
