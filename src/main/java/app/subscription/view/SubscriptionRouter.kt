/*
 * Routes subscription actions to SubscriptionManagementStarter, passing the activity held by
 * BaseActivityHolder.
 */
package app.subscription.view

import androidx.appcompat.app.AppCompatActivity
import be.BaseActivityHolder
import subscriptionmanagement.SubscriptionManagementStarter

class SubscriptionRouter(private val subscriptionManagementStarter: SubscriptionManagementStarter) : SubscriptionRouting, BaseActivityHolder<AppCompatActivity>() {

    override fun openGoogleSubscription(subscriptionId: String) {
        // Each route silently does nothing when no current activity is held.
        currentActivity()?.let { subscriptionManagementStarter.openGoogle(it, subscriptionId) }
    }

    override fun openAppleSubscriptions() {
        currentActivity()?.let { subscriptionManagementStarter.openApple(it) }
    }

    override fun openSubscriptionHome() {
        currentActivity()?.let { subscriptionManagementStarter.openHome(it) }
    }
}
