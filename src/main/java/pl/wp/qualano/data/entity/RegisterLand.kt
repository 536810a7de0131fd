/*
 * Defines the RemoteBanner variant decoded for the discriminator "register_land". It keeps
 * Register's texts, font sizes, gradient and OpenRegisterScreen action. Only the colours and
 * button style differ: the subtitle and button label are white instead of light grey and
 * near-black, and the button uses ButtonRedBanner rather than ButtonWhiteBanner.
 */
package pl.wp.qualano.data.entity

import android.graphics.Color
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import pl.wp.qualano.data.entity.view_config.ButtonRedBanner
import pl.wp.qualano.data.entity.view_config.ConfigurableBackground
import pl.wp.qualano.data.entity.view_config.ConfigurableButton
import pl.wp.qualano.data.entity.view_config.ConfigurableText
import pl.wp.qualano.data.entity.view_config.Gradient
import pl.wp.qualano.data.entity.view_config.OpenRegisterScreen
import pl.wp.qualano.data.entity.view_config.Solid

/**
 * kotlinx.serialization treats each defaulted property as optional, so a payload that omits a
 * field gets the value below, and one carrying only the discriminator decodes to this whole
 * default banner.
 */
@Serializable
@SerialName("register_land")
data class RegisterLand(
    override val title: ConfigurableText = ConfigurableText(
        "Załóż konto i oglądaj dalej",
        Solid(Color.parseColor("#ffffff")),
        14
    ),
    override val subtitle: ConfigurableText = ConfigurableText(
        "Korzystaj za darmo z reklamami lub wybierz pakiet płatny.",
        Solid(Color.parseColor("#ffffff")),
        12
    ),
    override val background: ConfigurableBackground = Gradient(
        Color.parseColor("#54318A"),
        Color.parseColor("#22223C")
    ),
    override val button: ConfigurableButton = ConfigurableButton(
        ConfigurableText(
            "Załóż darmowe konto",
            Solid(Color.parseColor("#ffffff")),
            12
        ),
        ButtonRedBanner,
        OpenRegisterScreen
    )
): RemoteBanner()
