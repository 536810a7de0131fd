/*
 * Turns a FullScreenState into the visibility, content description and icon resource used by the
 * full-screen button.
 */
package app.mappers

import android.view.View
import pl.wp.player.R
import pl.wp.player.fullscreen.FullScreenState

fun FullScreenState.getFullScreenVisibility(): Int {
    return when (this) {
        // Only DISABLED hides the button, and GONE also frees its layout space.
        FullScreenState.DISABLED -> View.GONE
        else -> View.VISIBLE
    }
}

fun FullScreenState.getFullScreenDescription(): Int {
    return when (this) {
        // ON describes closing full screen; every other state describes opening it.
        FullScreenState.ON -> R.string.button_description_close_full_screen
        else -> R.string.button_description_open_full_screen
    }
}

fun FullScreenState.getFullScreenIcon(): Int {
    return when (this) {
        FullScreenState.ON -> R.drawable.wppl_control_panel_full_screen_on_icon
        else -> R.drawable.wppl_control_panel_full_screen_off_icon
    }
}
