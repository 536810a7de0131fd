/*
 * Converts a domain subscription into its database row, but only after a parent user row has been
 * attached through withUser.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper

import app.model.UserSubscription
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserSubscriptionDbModel

class UserSubscriptionToUserSubscriptionDbModelMapper :
    BaseMapper<UserSubscription, UserSubscriptionDbModel>() {

    /**
     * This is mutable state shared by every later call on this instance. It stays set after
     * mapping, and the next withUser call replaces it.
     */
    var userDbModel: UserDbModel? = null

    /**
     * Returns the same instance, so calls can be chained.
     */
    fun withUser(parent: UserDbModel): UserSubscriptionToUserSubscriptionDbModelMapper =
        this.apply {
            userDbModel = parent
        }

    /**
     * Without an earlier withUser call the result is null. The parent is only checked here and is
     * never written into the row.
     */
    override fun mapOrReturnNull(from: UserSubscription): UserSubscriptionDbModel? {
        return if(userDbModel != null)
        {
            UserSubscriptionDbModel(
                id = from.id,
                packageId = from.packageId,
                planId = from.planId,
                name = from.name,
                endsAt = from.endsAt,
                isExtendable = from.isExtendable,
                paymentProvider = from.paymentProvider.toString(),
                priceInGrosz = from.priceInGrosz,
                isCyclicActive = from.isCyclicActive,
                isTryAndBuyActive = from.isTryAndBuyActive,
            )

        } else null
    }

}
