/*
 * Holds a channel package row as a DBFlow reactive model. Its previews and payment plans are child
 * lists exposed through explicit getters.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import java.util.Date

data class ChannelPackageDbModel(
    var id: Int?,
    var name: String?,
    var description: String?,
    var availableSince: Date?,
    var availableUntil: Date?,
    var geoAvailability: String?,
    var isWithHd: Boolean?,
    var isWithoutExtraAds: Boolean?,
    var isWithBetterQuality: Boolean?,
    @JvmField
    internal var channelPreviews: List<ChannelPreviewDbModel>? = null,
    @JvmField
    internal var paymentPlans: List<PaymentPlanDbModel>? = null,
    var position: Int?
) : BaseRXModel() {
    /**
     * The no-argument constructor fills every field with a zero, empty or false default, with both
     * dates at epoch.
     */
    constructor() : this(0L.toInt(), "", "", Date(0L), Date(0L), "", false, false, false, listOf(), listOf(), 0)

    fun getChannelPreviews(): List<ChannelPreviewDbModel>? = channelPreviews

    fun getPaymentPlans(): List<PaymentPlanDbModel>? = paymentPlans
}
