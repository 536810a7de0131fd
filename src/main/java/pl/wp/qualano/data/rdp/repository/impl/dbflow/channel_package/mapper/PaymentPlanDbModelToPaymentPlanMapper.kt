/*
 * Converts a stored payment plan row into a PaymentPlan entity. It returns null when a required
 * field is null or blank, or when the normalised provider is not in
 * PaymentPlanWhitelist.supportedProviders.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.mapper

import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.PaymentPlanDbModel
import pl.wp.qualano.util.PaymentPlanWhitelist

class PaymentPlanDbModelToPaymentPlanMapper : BaseMapper<PaymentPlanDbModel, PaymentPlan>() {

    /**
     * The filters run in order, so the !! unwraps below hold: the first filter already rejected a
     * null id, duration or price and a blank name, unit or provider. The promotion price may stay
     * null.
     */
    override fun mapOrReturnNull(from: PaymentPlanDbModel) =
        from.takeIf { filterContainsNull(it) != null }
            ?.takeIf { filterOnlySupportedPaymentPlans(it) != null }
            ?.let { PaymentPlan(from.id!!, from.name!!, from.durationUnit!!, from.duration!!, from.priceInGrosz!!, from.promotionPriceInGrosz, getTrimmedLowerCaseProvider(from)) }


    private fun filterContainsNull(model: PaymentPlanDbModel) = model.takeIf {
        it.id != null && !it.name.isNullOrBlank()
                && !it.durationUnit.isNullOrBlank() && it.duration != null
                && it.priceInGrosz != null && !it.provider.isNullOrBlank()
    }

    private fun filterOnlySupportedPaymentPlans(model: PaymentPlanDbModel): PaymentPlanDbModel? =
        model.takeIf { getTrimmedLowerCaseProvider(model) in PaymentPlanWhitelist.supportedProviders }

    /**
     * The provider is trimmed and lowercased for both the whitelist check and the entity, so " ABC
     * " becomes "abc". Callers must already know the provider is non-null.
     */
    private fun getTrimmedLowerCaseProvider(model: PaymentPlanDbModel) = model.provider?.trim()?.lowercase()!!
}
