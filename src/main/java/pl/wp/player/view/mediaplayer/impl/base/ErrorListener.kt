/*
 * A single-method callback that receives a playback exception and returns a Boolean answer.
 */
package pl.wp.player.view.mediaplayer.impl.base

fun interface ErrorListener {

    fun onError(e: Exception): Boolean
}
