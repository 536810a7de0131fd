/*
 * Analytics parameters for a package purchase click: the base attributes plus a source entry, with
 * a null package list sent as empty.
 */
package app.statistics

import analytics.ProductAnalyticsParams
import app.model.UserSubscription

data class BuyPackageStatistic(
        val isPremium: Boolean,
        val packageList: List<UserSubscription>?,
        val source: String) : ProductAnalyticsParams(isPremium, packageList.orEmpty(), "Buy_package_click") {

    private val params = super.attrs + ("source" to source)

    override val attrs get() = params

}
