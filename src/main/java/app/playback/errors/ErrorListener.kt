/*
 * Callback for receiving player failures as WPPlayerException.
 */
package app.playback.errors

import pl.wp.player.WPPlayerException

interface ErrorListener {
    fun onError(error: WPPlayerException)
}
