package app.statistics

import analytics.ProductAnalyticsParams
import app.model.UserSubscription

data class BuyPackageStatistic(
        val isPremium: Boolean,
        val packageList: List<UserSubscription>?,
        val source: String) : ProductAnalyticsParams(isPremium, packageList, "Buy_package_click") {

    /**
     * Computed once at construction: the parent's attributes plus "source", which replaces any
     * parent "source" entry.
     */
    private val params = super.getAttrs() + ("source" to source)

    override fun getAttrs(): Map<String, String> {
        return params
    }

}
