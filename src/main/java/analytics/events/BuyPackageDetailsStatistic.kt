/*
 * Logs a channel package's id and name with the user's location label, all captured once at
 * construction.
 */
package analytics.events

import app.model.User
import logger.event.DefaultStatistic
import pl.wp.qualano.data.entity.ChannelPackage

class BuyPackageDetailsStatistic(channelPackage: ChannelPackage, user: User) : DefaultStatistic("buyPackageDetails") {
    /**
     * A null location label is stored as an empty string.
     */
    private val details = mapOf(
        "packageId" to channelPackage.id,
        "packageName" to channelPackage.name,
        "userLocation" to (user.getLocationLabel ?: "")
    )

    override val attrs: Map<String, Any> get() {
        return details
    }
}
