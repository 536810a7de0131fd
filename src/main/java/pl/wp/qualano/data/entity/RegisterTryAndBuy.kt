/*
 * Builds a register-prompt banner as a serializable RemoteBanner whose title, subtitle, background
 * and button each carry a built-in default. On decoding, any of these four fields absent from the
 * input keeps its default, so a payload may override just some. The default button opens the
 * register screen on a white banner background with dark label text.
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
import pl.wp.qualano.data.entity.view_config.OpenRegisterScreen
import pl.wp.qualano.data.entity.view_config.Solid

/**
 * The serial name marks this subtype in polymorphic RemoteBanner data and must not clash with
 * register_try_and_buy_land. Each default colour is parsed from a six-digit hex literal, giving an
 * opaque ARGB int.
 */
@Serializable
@SerialName("register_try_and_buy")
data class RegisterTryAndBuy(
    override val title: ConfigurableText = ConfigurableText(
        text = "Załóż konto i oglądaj dalej",
        color = Solid(Color.parseColor("#ffffff")),
        size = 14
    ),
    override val subtitle: ConfigurableText = ConfigurableText(
        text = "Korzystaj za darmo z reklamami lub wybierz pakiet płatny.",
        color = Solid(Color.parseColor("#E8E8E8")),
        size = 12
    ),
    override val background: ConfigurableBackground = Gradient(
        start = Color.parseColor("#54318A"),
        end = Color.parseColor("#22223C")
    ),
    override val button: ConfigurableButton = ConfigurableButton(
        label = ConfigurableText(
            text = "Załóż darmowe konto",
            color = Solid(Color.parseColor("#0A0A10")),
            size = 12
        ),
        background = ButtonWhiteBanner,
        action = OpenRegisterScreen
    )
) : RemoteBanner()
