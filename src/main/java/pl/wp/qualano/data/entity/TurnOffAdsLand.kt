/*
 * Defines one RemoteBanner variant whose title, subtitle, background and button all have defaults,
 * so decoding falls back to them for any field the payload leaves out. Default colours are parsed
 * with Color.parseColor when an instance is built without them. The default button uses the red
 * banner style and opens the package list screen.
 */
package pl.wp.qualano.data.entity

import android.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.wp.qualano.data.entity.view_config.ButtonRedBanner
import pl.wp.qualano.data.entity.view_config.ConfigurableBackground
import pl.wp.qualano.data.entity.view_config.ConfigurableButton
import pl.wp.qualano.data.entity.view_config.ConfigurableText
import pl.wp.qualano.data.entity.view_config.Gradient
import pl.wp.qualano.data.entity.view_config.OpenPackageListScreen
import pl.wp.qualano.data.entity.view_config.Solid

/**
 * The serial name is the type tag that marks this variant among serialized RemoteBanner payloads,
 * so it must stay unique across sibling banners.
 */
@Serializable
@SerialName("turn_off_ads_land")
data class TurnOffAdsLand(
    override val title: ConfigurableText = ConfigurableText(
        text = "Sprawdź ofertę Pilota WP i wybierz swój pakiet",
        color = Solid(value = Color.parseColor("#ffffff")),
        size = 14,
    ),
    override val subtitle: ConfigurableText = ConfigurableText(
        text = "Wykup pakiet i oglądaj nawet do 135 kanałów telewizyjnych. Bez kabli i umów.",
        color = Solid(Color.parseColor("#ffffff")),
        size = 12,
    ),
    override val background: ConfigurableBackground = Gradient(
        start = Color.parseColor("#FF0045"),
        end = Color.parseColor("#332F66"),
    ),
    override val button: ConfigurableButton = ConfigurableButton(
        label = ConfigurableText(
            text = "Sprawdź ofertę",
            color = Solid(Color.parseColor("#ffffff")),
            size = 12,
        ),
        background = ButtonRedBanner,
        action = OpenPackageListScreen,
    ),
) : RemoteBanner()
