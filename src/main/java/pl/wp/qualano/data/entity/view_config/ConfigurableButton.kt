/*
 * Bundles label, background and action for a button; applyToButton sets text and background, and
 * does not apply the action.
 */
package pl.wp.qualano.data.entity.view_config

import android.widget.Button
import kotlinx.serialization.Serializable

@Serializable
data class ConfigurableButton(
    val label: ConfigurableText,
    val background: ConfigurableBackground,
    val action: ConfigurableAction
) {
    fun applyToButton(button: Button) {
        label.applyTo(button)
        background.applyToView(button)
    }
}
