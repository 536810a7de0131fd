/*
 * Facebook purchase event carrying content ids, content type, summed value and currency.
 */
package logger.event.register

data class PackagePurchaseFacebookStatistic(
        val packages: List<Int>,
        val price: Int,
        val type: String = "package",
        val currency: String = "PLN"
) :
        FacebookStatistic("fb_mobile_purchase") {

    /**
     * Ids become a quoted array, so [3, 7] gives ["3","7"]. Price is in hundredths, so 1999 gives
     * 19.99.
     */
    private val params: Map<String, Any> = mapOf(
            "fb_content_id" to packages.joinToString(prefix = "[\"", separator = "\",\"", postfix = "\"]"),
            "fb_content_type" to type,
            "_valueToSum" to (price / 100f),
            "fb_currency" to currency
    )

    override val attrs: Map<String, Any> get() = params
}
