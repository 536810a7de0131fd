/*
 * Subscription specification, built by its factory from a PaymentInfoBundle.
 */
package pl.wp.qualano.data.rdp.specification.base.subscription

import bundle.PaymentInfoBundle
import pl.wp.qualano.data.rdp.specification.base.Specification

interface SubscriptionSpecification : Specification {

    interface Factory {
        fun create(paymentInfoBundle: PaymentInfoBundle): SubscriptionSpecification
    }
}
