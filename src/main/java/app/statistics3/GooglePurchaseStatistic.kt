/*
 * Reports a Google Play purchase as a user-action statistic named google_purchase, with the
 * purchase object as its attribute.
 */
package app.statistics3

import com.android.billingclient.api.Purchase
import logger.event.BaseStatistic
import org.joda.money.Money
import pl.wp.qualano.logger.statistic._base.EventGroup

data class GooglePurchaseStatistic(
    val purchase: Purchase,
    val cost: Money
) : BaseStatistic("google_purchase") {

    /**
     * Rebuilt as a new one-entry map on each read.
     */
    override val attrs: Map<String, Any>
        get() = mapOf(
            "purchase" to purchase
        )

    override val group: EventGroup
        get() = EventGroup.USER_ACTIONS
}
