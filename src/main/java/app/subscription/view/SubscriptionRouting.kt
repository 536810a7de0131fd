/*
 * Navigation targets the purchase presenter calls after a click or a confirmed redirect.
 */
package app.subscription.view

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface SubscriptionRouting : MvpViewBase<AppCompatActivity> {

    fun openGoogleSubscription(subscriptionId: String)

    fun openAppleSubscriptions()

    fun openSubscriptionHome()
}
