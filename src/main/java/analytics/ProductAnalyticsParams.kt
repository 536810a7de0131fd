/*
 * Supplies analytics attributes for a titled statistic: user_status comes from the premium flag
 * and product_name from the summary of the subscription list.
 */
package analytics

import app.model.UserSubscription
import app.subscription.SubscriptionSummary
import logger.event.DefaultStatistic

abstract class ProductAnalyticsParams(isPremium: Boolean, packageList: List<UserSubscription>, title: String) : DefaultStatistic(title) {
    /**
     * Declared before properties, which reads productName through this field while the object is
     * being constructed.
     */
    private val packageInfo = SubscriptionSummary(packageList)

    private val properties = mapOf("user_status" to if (isPremium) "active" else "nonactive", "product_name" to productName)

    override val attrs get() = properties

    val productName get() = packageInfo.summary
}
