/*
 * Builds a subscription specification from payment info: create() copies only the bundle's
 * subscribed value into a new SubscriptionRetrofitSpecification, and returns that concrete type
 * rather than the SubscriptionSpecification interface.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.subscription.factory

import pl.wp.qualano.data.bundle.PaymentInfoBundle
import pl.wp.qualano.data.rdp.specification.base.subscription.SubscriptionSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.subscription.SubscriptionRetrofitSpecification
import app.core.AbstractSpecificationFactory

class SubscriptionRetrofitSpecificationFactory : AbstractSpecificationFactory(), SubscriptionSpecification.Factory {

    override fun create(paymentInfoBundle: PaymentInfoBundle): SubscriptionRetrofitSpecification =
        SubscriptionRetrofitSpecification(paymentInfoBundle.subscribed)
}
