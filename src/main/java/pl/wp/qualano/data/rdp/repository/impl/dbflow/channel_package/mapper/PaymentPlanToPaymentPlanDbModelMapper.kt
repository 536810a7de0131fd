/*
 * Builds a PaymentPlanDbModel from a PaymentPlan and attaches the parent package held by the
 * mapper. withChannelPackage must be called first; otherwise mapOrReturnNull yields null.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.mapper

import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPackageDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.PaymentPlanDbModel

class PaymentPlanToPaymentPlanDbModelMapper : BaseMapper<PaymentPlan, PaymentPlanDbModel>() {

    /**
     * This parent is reused by every later mapping until it is replaced.
     */
    var channelPackage: ChannelPackageDbModel? = null

    /**
     * Returns the same mapper so the parent can be set and mapping chained in one expression.
     */
    fun withChannelPackage(parent: ChannelPackageDbModel): PaymentPlanToPaymentPlanDbModelMapper {
        channelPackage = parent
        return this
    }

    override fun mapOrReturnNull(from: PaymentPlan) =
        channelPackage
            ?.let { PaymentPlanDbModel(from.id, it, from.name, from.durationUnit, from.duration, from.priceInGrosz, from.promotionPriceInGrosz, from.provider) }
}
