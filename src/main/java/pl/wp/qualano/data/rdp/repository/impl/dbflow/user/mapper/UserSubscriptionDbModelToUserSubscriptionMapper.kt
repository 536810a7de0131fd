/*
 * Converts a stored subscription row into the domain subscription. It rejects rows that lack an id
 * or name, and fills in defaults for the nullable flags and the payment provider.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.user.mapper

import app.model.UserSubscription
import pl.wp.qualano.data.entity.payment.PaymentProvider
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.user.model.UserSubscriptionDbModel

class UserSubscriptionDbModelToUserSubscriptionMapper :
    BaseMapper<UserSubscriptionDbModel, UserSubscription>() {

    /**
     * Returns null when id is null or name is null or empty. A name of only spaces passes and
     * trims to an empty string.
     */
    private fun filterContainsNull(from: UserSubscriptionDbModel): UserSubscriptionDbModel? {
        return if(from.id == null || from.name.isNullOrEmpty()) { null } else {
            from
        }
    }

    /**
     * The non-null assertions rely on the check above. A null flag becomes false, and OTHER is
     * passed as the default for the provider string.
     */
    override fun mapOrReturnNull(from: UserSubscriptionDbModel) = if (filterContainsNull(from) != null) {
        UserSubscription(
        id = from.id!!,
        name = from.name!!.trim(),
        packageId = from.packageId,
        planId = from.planId,
        priceInGrosz = from.priceInGrosz,
        isExtendable = from.isExtendable == true,
        isCyclicActive = from.isCyclicActive == true,
        isTryAndBuyActive = from.isTryAndBuyActive == true,
        endsAt = from.endsAt,
        paymentProvider = PaymentProvider.valueOfOrDefault(from.paymentProvider, PaymentProvider.OTHER)
    ) } else { null }

}
