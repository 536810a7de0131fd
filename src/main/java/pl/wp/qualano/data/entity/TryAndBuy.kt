/*
 * Try-and-buy banner: a RemoteBanner subclass decoded under the serial name "try_and_buy". Every
 * one of its four fields has a preset default, so a payload that omits any of them still builds a
 * complete banner, and each field a payload supplies replaces that default as a whole.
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
import pl.wp.qualano.data.entity.view_config.Stateful

/**
 * Defaults: a white title at size 14 and a white subtitle at size 12 over a two-colour Gradient,
 * plus a button whose label has Stateful colours, a ButtonRedBanner background and the
 * OpenPackageListScreen action. Color.parseColor turns "#ffffff", which has no alpha digits, into
 * the opaque int 0xFFFFFFFF.
 */
@Serializable
@SerialName("try_and_buy")
data class TryAndBuy(
    override val title: ConfigurableText = ConfigurableText(
        text = "Sprawdź ofertę ExampleTV i wybierz swój pakiet",
        color = Solid(Color.parseColor("#ffffff")),
        size = 14
    ),
    override val subtitle: ConfigurableText = ConfigurableText(
        text = "Wypróbuj za darmo przez 7 dni pakiet Podstawowy",
        color = Solid(Color.parseColor("#ffffff")),
        size = 12
    ),
    override val background: ConfigurableBackground = Gradient(
        Color.parseColor("#FF0045"),
        Color.parseColor("#332F66")
    ),
    override val button: ConfigurableButton = ConfigurableButton(
        label = ConfigurableText(
            text = "Wypróbuj za darmo",
            color = Stateful(
                Color.parseColor("#ffffff"),
                Color.parseColor("#181825")
            ),
            size = 12,
        ),
        background = ButtonRedBanner,
        action = OpenPackageListScreen,
    )
) : RemoteBanner()
