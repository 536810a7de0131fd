/*
 * Turns a PaymentPlanModel into a PaymentPlan entity, or returns null when a required field is
 * absent. The filter requires an id, a duration and a price, plus a non-blank name, duration unit
 * and provider. The promotion price may stay null, and isTryAndBuy is copied unchanged. Text
 * fields are trimmed, and the provider is also lowercased.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.mapper

import java.util.Locale

import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model.PaymentPlanModel

class PaymentPlanModelToPaymentPlanMapper : BaseMapper<PaymentPlanModel, PaymentPlan>() {

    override fun mapOrReturnNull(from: PaymentPlanModel) =
            if (filterContainsNull(from) != null)
                PaymentPlan(
                        id = from.id!!,
                        name = from.name!!.trim(),
                        durationUnit = from.durationUnit!!.trim(),
                        duration = from.duration!!,
                        priceInGrosz = from.priceInGrosz!!,
                        promotionPriceInGrosz = from.promotionPriceInGrosz,
                        provider = from.getTrimmedLowerCaseProvider(),
                        isTryAndBuy = from.isTryAndBuy
                )
            else
                null

    private fun filterContainsNull(model: PaymentPlanModel) =
            if (
                    model.id != null &&
                    !model.name.isNullOrBlank() &&
                    !model.durationUnit.isNullOrBlank() &&
                    model.duration != null &&
                    model.priceInGrosz != null &&
                    !model.provider.isNullOrBlank()
            )
                model
            else
                null

    private fun PaymentPlanModel.getTrimmedLowerCaseProvider() = provider!!.trim().lowercase(Locale.getDefault())
}
