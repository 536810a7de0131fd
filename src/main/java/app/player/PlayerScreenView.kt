package app.player

import pl.wp.qualano.data.event.ScreenVisibilityEvent

/**
 * The player's part of its hosting screen: back presses and the screen's visibility.
 */
interface PlayerScreenView {

    fun onBackPressed()

    var screenVisibility: ScreenVisibilityEvent?
}
