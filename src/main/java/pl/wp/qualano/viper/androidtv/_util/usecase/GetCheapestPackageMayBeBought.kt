/*
 * Loads the package lists and keeps the lowest-priced package that has a PaymentPlan.With plan and
 * a non-negative cheapestPlanIndex.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import channelpackage.EldaLiaLoader
import ic.x_2
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.PaymentPlan

class GetCheapestPackageMayBeBought(
    val loadEldaLia: EldaLiaLoader
) {
    operator fun invoke(): x_2<ChannelPackage> {
        // When no package passes the filter, minBy yields null and error() throws
        // IllegalStateException with the message below.
        return loadEldaLia()
                .map { packges ->
                    packges.filter { it.paymentPlan is PaymentPlan.With && it.cheapestPlanIndex >= 0 }
                            .minBy { it.price }
                            ?: error("None of the plans has set the cheapest plan field")
                }.firstOrError()
    }
}
