/*
 * Describes a serializable remote popup offering a premium trial, with every property defaulted so
 * a payload that omits any of them still decodes to a complete dialog. The values reach
 * RemotePopup's generic slots only through the overrides at the end: title feeds bodyText,
 * subtitle feeds titleText, the negative button becomes the primary one and the positive the
 * secondary, and cancellable decides whether the popup can be dismissed.
 */
package pl.wp.qualano.data.entity

import android.graphics.Color

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import pl.wp.qualano.data.entity.view_config.ButtonGreyBlue
import pl.wp.qualano.data.entity.view_config.ButtonWhite
import pl.wp.qualano.data.entity.view_config.ConfigurableBackground
import pl.wp.qualano.data.entity.view_config.ConfigurableButton
import pl.wp.qualano.data.entity.view_config.ConfigurableText
import pl.wp.qualano.data.entity.view_config.Default
import pl.wp.qualano.data.entity.view_config.Image
import pl.wp.qualano.data.entity.view_config.OpenPackageListScreen
import pl.wp.qualano.data.entity.view_config.Solid
import pl.wp.qualano.data.entity.view_config.Stateful

/**
 * The serial name identifies this class when a RemotePopup is encoded or decoded polymorphically.
 */
@Serializable
@SerialName("buy_premium_dialog")
data class BuyPremiumDialogConfig(
    val title: ConfigurableText = ConfigurableText(
        text = "Wyłącz reklamy,\nwłącz FULL HD",
        textColor = Solid(Color.parseColor("#ffffff")),
        fontSize = 22
    ),
    val subtitle: ConfigurableText = ConfigurableText(
        text = "Wypróbuj przez 7 dni za darmo",
        textColor = Solid(Color.parseColor("#43d861")),
        fontSize = 14
    ),
    override val background: ConfigurableBackground = Image(
        url = "https://static.media.example/dynamic_content/player_bar_android_37f76c1d-8dd3-4127-abf2-6f55820da019.webp"
    ),
    val positiveButton: ConfigurableButton = ConfigurableButton(
        text = ConfigurableText(
            text = "WYPRÓBUJ ZA DARMO",
            textColor = Stateful(Color.parseColor("#181825"), Color.parseColor("#ffffff")),
            fontSize = 12
        ),
        backgroundColor = ButtonWhite,
        action = OpenPackageListScreen
    ),
    val negativeButton: ConfigurableButton = ConfigurableButton(
        text = ConfigurableText(
            text = "KONTYNUUJ Z REKLAMAMI",
            textColor = Solid(Color.parseColor("#ffffff")),
            fontSize = 12
        ),
        backgroundColor = ButtonGreyBlue,
        action = Default
    ),
    val cancellable: Boolean = true
) : RemotePopup() {
    /**
     * The size-22 title fills the body slot while the size-14 subtitle fills the title slot, so
     * changing either default changes the other slot's text.
     */
    override val bodyText: ConfigurableText
        get() = title
    override val titleText: ConfigurableText
        get() = subtitle
    /**
     * negativeButton, whose default action is Default, fills the primary slot, and positiveButton,
     * defaulting to OpenPackageListScreen, fills the secondary one.
     */
    override val primaryButton: ConfigurableButton
        get() = negativeButton
    override val secondaryButton: ConfigurableButton
        get() = positiveButton
    override val isDismissible: Boolean
        get() = cancellable
}
