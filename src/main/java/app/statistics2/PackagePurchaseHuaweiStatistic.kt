/*
 * Purchase statistic with the package list, their count, and value divided by 100, so 1999 becomes
 * 19.99.
 */
package app.statistics2

data class PackagePurchaseHuaweiStatistic(val packages: List<String>, val value: Int) : StatisticEvent("Purchase") {
    private val attributes = mapOf("packages" to packages,
        "quantity" to packages.size,
        "value" to value / 100f)

    override val attrs = attributes
}
