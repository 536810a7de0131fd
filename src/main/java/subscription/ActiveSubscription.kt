package subscription

import pl.wp.qualano.data.entity.payment.PaymentProvider

/**
 * A subscription the user pays for: the store's product id and who takes the payments.
 */
data class ActiveSubscription(val id: String, val provider: PaymentProvider)
