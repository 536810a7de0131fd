/*
 * Maps a UserSubscriptionModel to the app's UserSubscription, copying most fields and trimming the
 * name. The plan id and payment provider depend on which store-specific plan id is present. Both
 * helpers check stripe, then google, then apple, so when several ids are set they agree on the
 * first one in that order.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.user.mapper

import app.core.isNotNull
import app.model.UserSubscription
import pl.wp.qualano.data.entity.payment.PaymentProvider
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.user.model.UserSubscriptionModel

class UserSubscriptionModelToUserSubscriptionMapper : BaseMapper<UserSubscriptionModel, UserSubscription>() {
    override fun mapOrReturnNull(from: UserSubscriptionModel): UserSubscription {
        return UserSubscription(
            id = from.id,
            name = from.name.trim().toString(),
            packageId = from.packageId,
            planId = selectNotNullPlanId(from),
            priceInGrosz = from.priceInGrosz,
            isExtendable = from.extendable,
            isCyclicActive = from.cyclicActive,
            isTryAndBuyActive = from.tryAndBuyActive,
            endsAt = from.endsAt,
            paymentProvider = mapToPaymentProvider(from)
        )
    }

    private fun mapToPaymentProvider(from: UserSubscriptionModel): PaymentProvider {
        return when {
            from.stripePlanId.isNotNull() -> PaymentProvider.STRIPE
            from.googlePlanId.isNotNull() -> PaymentProvider.GOOGLE
            from.applePlanId.isNotNull() -> PaymentProvider.APPLE
            else -> PaymentProvider.OTHER
        }
    }

    /**
     * Falls back to the generic planId and then to -1. For example, stripePlanId null and
     * googlePlanId 7 give 7, while the provider becomes GOOGLE.
     */
    private fun selectNotNullPlanId(from: UserSubscriptionModel): Int {
        return (from.stripePlanId?.toInt()
            ?: from.googlePlanId?.toInt()
            ?: from.applePlanId?.toInt()
            ?: from.planId?.toInt()
            ?: -1)
    }
}
