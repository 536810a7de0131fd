/*
 * Builds the second register-prompt banner variant, shaped like RegisterTryAndBuy but with its own
 * defaults. Its subtitle text differs, the subtitle and button label are white, and the button
 * sits on the red banner background. The gradient and title match the first variant, and omitted
 * fields again fall back to these defaults on decoding.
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
import pl.wp.qualano.data.entity.view_config.OpenRegisterScreen
import pl.wp.qualano.data.entity.view_config.Solid

/**
 * Input tagged register_try_and_buy_land decodes to this class rather than RegisterTryAndBuy, even
 * though both share every property. Changing either serial name breaks payloads that still carry
 * the old tag.
 */
@Serializable
@SerialName("register_try_and_buy_land")
data class RegisterTryAndBuyLand(
    override val title: ConfigurableText = ConfigurableText(
        text = "Załóż konto i oglądaj dalej",
        color = Solid(Color.parseColor("#ffffff")),
        size = 14
    ),
    override val subtitle: ConfigurableText = ConfigurableText(
        text = "Wypróbuj za darmo przez 7 dni i poznaj aplikację StreamBox.",
        color = Solid(Color.parseColor("#ffffff")),
        size = 12
    ),
    override val background: ConfigurableBackground = Gradient(
        start = Color.parseColor("#54318A"),
        end = Color.parseColor("#22223C")
    ),
    override val button: ConfigurableButton = ConfigurableButton(
        label = ConfigurableText(
            text = "Załóż darmowe konto",
            color = Solid(Color.parseColor("#ffffff")),
            size = 12
        ),
        background = ButtonRedBanner,
        action = OpenRegisterScreen
    )
) : RemoteBanner()
