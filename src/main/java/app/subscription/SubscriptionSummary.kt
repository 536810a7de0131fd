/*
 * Builds a one-line summary of subscription names joined by " | ", falling back to "none" when the
 * list is null or empty.
 */
package app.subscription

import app.model.UserSubscription

class SubscriptionSummary(packageList: List<UserSubscription>?) {
    val summary: String = packageList?.takeUnless { it.isEmpty() }
        ?.let(::formatSubscriptions)
        ?: "none"

    private fun formatSubscriptions(subscriptions: List<UserSubscription>) = subscriptions.joinToString(" | ", transform = ::subscriptionName)

    companion object {

        private fun subscriptionName(userSubscription: UserSubscription) = userSubscription.name
    }
}
