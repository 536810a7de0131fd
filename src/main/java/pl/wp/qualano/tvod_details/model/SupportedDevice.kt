/*
 * Pairs a device icon with a label, and sends the icon field through IconSerializer instead of the
 * generated enum serializer.
 */
package pl.wp.qualano.tvod_details.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportedDevice(
    @Serializable(with = IconSerializer::class)
    val icon: Icon,
    val label: String
) {

    @Serializable
    enum class Icon {
        PC,
        MOBILE,
        TV,
        CHROMECAST,
        /**
         * Result for any incoming name that matches no other constant.
         */
        UNKNOWN
    }
}
