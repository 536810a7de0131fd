/*
 * Records one Play Billing purchase attempt as a statistic whose attributes are built once from
 * the flow parameters and the success flag.
 */
package analytics.events

import com.android.billingclient.api.BillingFlowParams
import logger.event.DefaultStatistic

class BillingPurchaseStatistic constructor(
    billingFlowParams: BillingFlowParams,
    success: Boolean
) : DefaultStatistic("Google Play Billing purchase attempt") {

    private val parameters = buildMap<String, Any> {
        // orEmpty turns a null result into an empty string, since map values must be non-null.
        put("obfuscatedAccountId", billingFlowParams.zzb().orEmpty())
        put("obfuscatedProfileId", billingFlowParams.zzc().orEmpty())
        put("success", success)
    }

    override val attrs: Map<String, Any> get() = parameters
}
