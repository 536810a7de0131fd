/*
 * Converts a network ChannelPackageModel into a ChannelPackage entity, or null when the model is
 * unusable. The package is first checked for an id, a non-blank trimmed name, non-empty preview
 * and plan lists and a position. Previews and plans then go through nested mappers that skip bad
 * items, and the package is kept only if every preview maps and at least one plan survives. The
 * three subscription flags all come from whether the trimmed name equals the starter name.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.mapper

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.PaymentPlan
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model.ChannelPackageModel
import pl.wp.qualano.util.isNullOrEmptyList

class ChannelPackageModelToChannelPackageMapper : BaseMapper<ChannelPackageModel, ChannelPackage>() {

    val channelPreviewMapper = ChannelPreviewModelToChannelPreviewMapper()

    val paymentPlanMapper = PaymentPlanModelToPaymentPlanMapper()

    override fun mapOrReturnNull(from: ChannelPackageModel): ChannelPackage? {
        // The filter returns the model itself or null, so the elvis exits early; it must run first
        // because later lines use id!!, name!! and position!! without further checks.
        filterContainsNullOrEmpty(from) ?: return null

        // mapping channel preview models (omitting mapping nulls and empties)
        val mappedChannelPreviewModels = channelPreviewMapper.mapOrSkip(from.channelPreviews)

        // mapping payment plan models (omitting mapping nulls and empties)
        val mappedPaymentPlanModels = paymentPlanMapper.mapOrSkip(from.paymentPlans)

        // checking if mapped models are not nulls (at least one plan has to be non-null);
        // returning new ChannelPackage object or null
        return if (mappedChannelPreviewModels.size == from.channelPreviews.size && mappedPaymentPlanModels.isNotEmpty())
            // Example: with three previews, one lacking an id, two map, 2 != 3, and the whole
            // package is dropped; for plans, one valid plan out of five is enough.
            ChannelPackage(
                    id = from.id!!,
                    name = from.getTrimmedName(),
                    description = from.description ?: "",
                    availableSince = from.availableSince,
                    availableUntil = from.availableUntil,
                    channelPreviews = mappedChannelPreviewModels,
                    paymentPlans = mappedPaymentPlanModels,
                    packageBannerUrl = from.packageBannerUrl ?: "",
                    position = from.position!!,
                    geoAvailability = from.geoAvailability ?: "",
                    isAbleToSubscribe = !from.isPackageNameStarter(),
                    isAbleToUnsubscribe = !from.isPackageNameStarter(),
                    isSubscribed = !from.isPackageNameStarter(),
                    hasTryAndBuyPlan = mappedPaymentPlanModels.hasTryAndBuyPlan()
            )
        else
            null
    }

    private fun filterContainsNullOrEmpty(model: ChannelPackageModel) =
            if (
                    model.id != null &&
                    !model.name.isNullOrEmpty() &&
                    model.getTrimmedName().isNotEmpty() &&
                    !model.channelPreviews.isNullOrEmptyList() &&
                    !model.paymentPlans.isNullOrEmptyList() &&
                    model.position != null
            )
                model
            else
                null

    private fun ChannelPackageModel.getTrimmedName() = name!!.trim()

    private fun List<PaymentPlan>.hasTryAndBuyPlan() = any { it.isTryAndBuy }

    /**
     * A name such as " Starter " matches after trimming regardless of case, which makes
     * isAbleToSubscribe, isAbleToUnsubscribe and isSubscribed all false; any other name makes all
     * three true.
     */
    private fun ChannelPackageModel.isPackageNameStarter() =
            getTrimmedName().equals(STARTER_PACKAGE_NAME, ignoreCase = true)
}
