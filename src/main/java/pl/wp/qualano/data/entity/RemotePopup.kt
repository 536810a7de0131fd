/*
 * Serializable sealed base for popups described by remote data, where every subtype supplies the
 * same background, button and text configuration.
 */
package pl.wp.qualano.data.entity

import kotlinx.serialization.Serializable
import pl.wp.qualano.data.entity.view_config.ConfigurableBackground
import pl.wp.qualano.data.entity.view_config.ConfigurableButton
import pl.wp.qualano.data.entity.view_config.ConfigurableText

@Serializable
sealed class RemotePopup {
    abstract val background: ConfigurableBackground
    abstract val isDismissible: Boolean
    abstract val primaryButton: ConfigurableButton
    /**
     * Nullable, so a subtype may leave out this second button, unlike primaryButton.
     */
    abstract val secondaryButton: ConfigurableButton?
    abstract val titleText: ConfigurableText
    abstract val bodyText: ConfigurableText?
}
