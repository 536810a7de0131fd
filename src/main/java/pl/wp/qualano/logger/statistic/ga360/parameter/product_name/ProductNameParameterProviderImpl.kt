/*
 * Turns the user's subscription bundles into one product-name string, computed once at
 * construction.
 */
package pl.wp.qualano.logger.statistic.ga360.parameter.product_name

import bf.Bundle

internal class ProductNameParameterProviderImpl(
    userSubscriptions: List<Bundle>?
) {
    internal val productName = when {
        // Null and empty lists both give "none"; otherwise, names A and B give "A | B".
        userSubscriptions.isNullOrEmpty() -> "none"
        else -> userSubscriptions.joinSubscriptionNames()
    }

    private fun List<Bundle>.joinSubscriptionNames() = this
        .joinToString(separator = " | ") { userSubscription -> userSubscription.name }
}
