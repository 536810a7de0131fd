/*
 * Single-method callback that receives the new play-when-ready flag.
 */
package listeners

fun interface PlayWhenReadyListener {
    fun onPlayWhenReadyChanged(playWhenReady: Boolean)
}
