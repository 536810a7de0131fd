package pl.wp.qualano.data.rdp.repository.impl.dbflow.channel_package.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

data class PaymentPlanDbModel(var id: Int?,
                              var channelPackage: ChannelPackageDbModel?,
                              var name: String?,
                              var durationUnit: String?,
                              var duration: Int?,
                              var priceInGrosz: Long?,
                              var promotionPriceInGrosz: Long?,
                              var provider: String?) : BaseRXModel(){

    /**
     * The no-argument constructor gives every field BaseRXModel non-null default except the package link,
     * which stays null until it is set.
     */
    constructor() : this(0, null, "", "", 0, 0, 0, "")
}
