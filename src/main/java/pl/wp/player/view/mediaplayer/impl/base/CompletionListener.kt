/*
 * A callback with no arguments that an implementer runs when the current clip completes.
 */
package pl.wp.player.view.mediaplayer.impl.base

internal interface CompletionListener {

    fun onCompletion()
}
