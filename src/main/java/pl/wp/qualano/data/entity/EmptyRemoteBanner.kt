/*
 * A RemoteBanner where every property has a default, so it can be built with no arguments. Each
 * default is built at construction time with Color.parseColor from hex literals.
 */
package pl.wp.qualano.data.entity

import android.graphics.Color
import pl.wp.qualano.data.entity.view_config.ButtonRedBanner
import pl.wp.qualano.data.entity.view_config.ConfigurableBackground
import pl.wp.qualano.data.entity.view_config.ConfigurableButton
import pl.wp.qualano.data.entity.view_config.ConfigurableText
import pl.wp.qualano.data.entity.view_config.Gradient
import pl.wp.qualano.data.entity.view_config.OpenPackageListScreen
import pl.wp.qualano.data.entity.view_config.Solid

/**
 * The title defaults to size 14, and the subtitle and button label to 12. The background is a
 * two-colour Gradient. The button uses ButtonRedBanner as its background and OpenPackageListScreen
 * as its action.
 */
data class EmptyRemoteBanner(
    override val title: ConfigurableText = ConfigurableText(
        text = "",
        color = Solid(Color.parseColor("#ffffff")),
        size = 14
    ),
    override val subtitle: ConfigurableText = ConfigurableText(
        text = "",
        color = Solid(Color.parseColor("#ffffff")),
        size = 12
    ),
    override val background: ConfigurableBackground = Gradient(Color.parseColor("#FF0045"), Color.parseColor("#332F66")),
    override val button: ConfigurableButton = ConfigurableButton(
        label = ConfigurableText(
            text = "",
            color = Solid(Color.parseColor("#ffffff")),
            size = 12
        ),
        background = ButtonRedBanner,
        action = OpenPackageListScreen,
    )
) : RemoteBanner()
