/*
 * Converts a stored ChannelPackageDbModel back into a ChannelPackage, and returns null when the
 * row is incomplete. mapOrReturnNull first checks the required fields through filterContainsNull.
 * It then maps payment plans and channel previews with the nested mappers. The entity is built
 * only if at least one plan remains and every preview mapped. Missing description and
 * geoAvailability fall back to empty strings.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.mapper

import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model.ChannelPackageDbModel
import pl.wp.qualano.util.isNullOrEmpty

class ChannelPackageDbModelToChannelPackageMapper :
        BaseMapper<ChannelPackageDbModel, ChannelPackage>() {

    internal val paymentPlanMapper = PaymentPlanDbModelToPaymentPlanMapper()

    internal val channelPreviewMapper = ChannelPreviewDbModelToChannelPreviewMapper()

    /**
     * Returns source only when the id, a non-empty name, the three quality flags, position and
     * non-empty plan and preview lists are all present; otherwise it returns null.
     */
    private fun filterContainsNull(source: ChannelPackageDbModel): ChannelPackageDbModel? {
        return with(source) {
            if (id != null
                    && name?.isNotEmpty() ?: false
                    && isWithHd != null
                    && isWithoutExtraAds != null
                    && isWithBetterQuality != null
                    && !paymentPlans.isNullOrEmpty()
                    && !channelPreviews.isNullOrEmpty()
                    && position != null) {
                source
            } else {
                null
            }
        }
    }

    override fun mapOrReturnNull(from: ChannelPackageDbModel): ChannelPackage? {
        if (filterContainsNull(from) == null) {
            return null
        }
        // Null entries in the plan list are removed before mapping, and the check below only needs
        // one plan to remain.
        val paymentPlans = paymentPlanMapper.mapOrSkip(from.paymentPlans!!.filterNotNull())
        // Previews are not pre-filtered. The size check below rejects the whole package if fewer
        // previews come out than went in; for example, 3 stored and 2 mapped gives null.
        val channelPreviews = channelPreviewMapper.mapOrSkip(from.channelPreviews!!)

        return if (paymentPlans.isNotEmpty()
                && from.channelPreviews!!.size == channelPreviews.size) {
            ChannelPackage(
                    id = from.id!!,
                    name = from.name!!,
                    description = from.description ?: "",
                    availableSince = from.availableSince,
                    availableUntil = from.availableUntil,
                    geoAvailability = from.geoAvailability ?: "",
                    withHd = from.isWithHd!!,
                    withoutExtraAds = from.isWithoutExtraAds!!,
                    withBetterQuality = from.isWithBetterQuality!!,
                    channelPreviews = channelPreviews,
                    paymentPlans = paymentPlans,
                    position = from.position!!)
        } else {
            null
        }
    }
}
