/*
 * Defines another serializable remote banner with the same four overridden fields as
 * TryAndBuyLand, each given a default so decoded input may omit it and still yield a complete
 * banner. Only the default values differ: the texts, the colors, the gradient and a white button
 * background. The button action stays OpenPackageListScreen.
 */
package pl.wp.qualano.data.entity

import android.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.wp.qualano.data.entity.view_config.ButtonWhiteBanner
import pl.wp.qualano.data.entity.view_config.ConfigurableBackground
import pl.wp.qualano.data.entity.view_config.ConfigurableButton
import pl.wp.qualano.data.entity.view_config.ConfigurableText
import pl.wp.qualano.data.entity.view_config.Gradient
import pl.wp.qualano.data.entity.view_config.OpenPackageListScreen
import pl.wp.qualano.data.entity.view_config.Solid

/**
 * Serialized under the name turn_off_ads. Unlike TryAndBuyLand, the button label color is a single
 * Solid value, so it does not change when the button is pressed.
 */
@Serializable
@SerialName("turn_off_ads")
data class TurnOffAds(
    override val title: ConfigurableText = ConfigurableText(
        text = "Sprawdź ofertę Pilota WP",
        color = Solid(Color.parseColor("#ffffff")),
        size = 14,
    ),
    override val subtitle: ConfigurableText = ConfigurableText(
        text = "Oglądaj nawet do 135 kanałów telewizyjnych. Bez kabli i umów.",
        color = Solid(Color.parseColor("#E8E8E8")),
        size = 12,
    ),
    override val background: ConfigurableBackground = Gradient(
        start = Color.parseColor("#FD154C"),
        end = Color.parseColor("#302F5E"),
    ),
    override val button: ConfigurableButton = ConfigurableButton(
        label = ConfigurableText(
            text = "Wybierz pakiet",
            size = 12,
            color = Solid(
                value = Color.parseColor("#0A0A10"),
            )
        ),
        background = ButtonWhiteBanner,
        action = OpenPackageListScreen,
    ),
) : RemoteBanner()
