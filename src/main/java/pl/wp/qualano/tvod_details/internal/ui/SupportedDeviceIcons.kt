/*
 * Maps each listed supported device icon kind to its drawable resource id; looking up a kind
 * missing from the map returns null.
 */
package pl.wp.qualano.tvod_details.internal.ui

import pl.wp.qualano.tvod_details.model.SupportedDevice
import resources.R

internal val supportedDeviceIcons: Map<SupportedDevice.Icon, Int> =
    mapOf(
        SupportedDevice.Icon.PC to R.drawable.ic_pc,
        SupportedDevice.Icon.MOBILE to R.drawable.ic_mobile,
        SupportedDevice.Icon.TV to R.drawable.ic_smart_tv,
        SupportedDevice.Icon.CHROMECAST to R.drawable.ic_tv_chromecast
    )
