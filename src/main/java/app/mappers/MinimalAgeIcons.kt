/*
 * Picks the control-panel age-rating icon for a MinimalAge, using four specific icons and one
 * shared default.
 */
package app.mappers

import pl.wp.player.R
import pl.wp.player.view.controlpanel.MinimalAge

fun MinimalAge.getMinimalAgeIcon():Int {
    // Any value other than the four listed ages falls through to the default icon.
    return when (this) {
        MinimalAge.AGE7 -> R.drawable.wppl_control_panel_minimal_age_7_icon
        MinimalAge.AGE12 -> R.drawable.wppl_control_panel_minimal_age_12_icon
        MinimalAge.AGE16 -> R.drawable.wppl_control_panel_minimal_age_16_icon
        MinimalAge.AGE18 -> R.drawable.wppl_control_panel_minimal_age_18_icon
        else -> R.drawable.wppl_control_panel_minimal_age_default_icon
    }
}
