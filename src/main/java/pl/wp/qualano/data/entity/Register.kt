/*
 * Defines the banner variant that a polymorphic RemoteBanner decoder picks when the type
 * discriminator reads "register". Every field has a default, so a payload can override only some
 * of them. The defaults are a white title, a light grey subtitle, a two-stop gradient background
 * and a ButtonWhiteBanner-styled button whose action is OpenRegisterScreen.
 */
package pl.wp.qualano.data.entity

import android.graphics.Color
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import pl.wp.qualano.data.entity.view_config.ButtonWhiteBanner
import pl.wp.qualano.data.entity.view_config.ConfigurableBackground
import pl.wp.qualano.data.entity.view_config.ConfigurableButton
import pl.wp.qualano.data.entity.view_config.ConfigurableText
import pl.wp.qualano.data.entity.view_config.Gradient
import pl.wp.qualano.data.entity.view_config.OpenRegisterScreen
import pl.wp.qualano.data.entity.view_config.Solid

/**
 * Each default is built anew for every instance. Color.parseColor turns each six-digit hex string
 * into a fully opaque ARGB int and would throw IllegalArgumentException on a malformed string.
 */
@Serializable
@SerialName("register")
data class Register(
    override val title: ConfigurableText = ConfigurableText(
        "Załóż konto i oglądaj dalej",
        Solid(Color.parseColor("#ffffff")),
        14
    ),
    override val subtitle: ConfigurableText = ConfigurableText(
        "Korzystaj za darmo z reklamami lub wybierz pakiet płatny.",
        Solid(Color.parseColor("#E8E8E8")),
        12
    ),
    override val background: ConfigurableBackground = Gradient(
        Color.parseColor("#54318A"),
        Color.parseColor("#22223C")
    ),
    override val button: ConfigurableButton = ConfigurableButton(
        ConfigurableText(
            "Załóż darmowe konto",
            Solid(Color.parseColor("#0A0A10")),
            12
        ),
        ButtonWhiteBanner,
        OpenRegisterScreen
    )
): RemoteBanner()
