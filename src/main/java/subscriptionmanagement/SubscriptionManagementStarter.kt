package subscriptionmanagement

import android.app.Activity
import app.core.Endpoints
import app.web.ExternalUrlLauncher

/**
 * Opens where a subscription is managed: Google Play's subscriptions, or the user's packages on the web.
 */
class SubscriptionManagementStarter(private val urlLauncher: ExternalUrlLauncher) {

    fun openGoogle(activity: Activity, subscriptionId: String) = urlLauncher.openUrlIfNotHandled(activity,
        "https://play.google.com/store/account/subscriptions?sku=$subscriptionId&package=${activity.packageName}")

    fun openApple(activity: Activity) = urlLauncher.openUrlIfNotHandled(activity, Endpoints.myPackagesSettingsUrl)

    fun openHome(activity: Activity) = urlLauncher.openUrlIfNotHandled(activity, Endpoints.myPackagesSettingsUrl)
}
