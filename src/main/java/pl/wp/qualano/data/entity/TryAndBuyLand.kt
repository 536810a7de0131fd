/*
 * Describes one kind of remote banner as a serializable data class whose four overridden fields
 * (title, subtitle, background, button) all carry built-in defaults. Any field missing from
 * decoded input therefore falls back to the text, sizes, gradient and button given here. Each
 * default is built when an instance is created, by calling Color.parseColor on fixed hex strings.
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
 * The serial name identifies this class among RemoteBanner subclasses. The button label uses
 * Stateful, so its text color differs between the normal and pressed states.
 */
@Serializable
@SerialName("try_and_buy_land")
data class TryAndBuyLand(
    override val title: ConfigurableText = ConfigurableText(
        text = "Sprawdź ofertę Pilota WP i wybierz swój pakiet",
        color = Solid(Color.parseColor("#ffffff")),
        size = 14,
    ),
    override val subtitle: ConfigurableText = ConfigurableText(
        text = "Wypróbuj za darmo przez 7 dni pakiet Podstawowy",
        color = Solid(Color.parseColor("#ffffff")),
        size = 12,
    ),
    override val background: ConfigurableBackground = Gradient(
        start = Color.parseColor("#312f63"),
        end = Color.parseColor("#fe154c"),
    ),
    override val button: ConfigurableButton = ConfigurableButton(
        label = ConfigurableText(
            text = "Wypróbuj za darmo",
            size = 12,
            color = Stateful(
                normal = Color.parseColor("#ffffff"),
                pressed = Color.parseColor("#181825"),
            )
        ),
        background = ButtonRedBanner,
        action = OpenPackageListScreen,
    ),
) : RemoteBanner()
