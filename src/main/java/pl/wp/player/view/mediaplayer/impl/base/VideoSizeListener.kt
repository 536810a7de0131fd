/*
 * Receives the new video width, height and pixel aspect ratio whenever they change.
 */
package pl.wp.player.view.mediaplayer.impl.base

internal interface VideoSizeListener {
    fun onVideoSizeChanged(width: Int, height: Int, pixelWidthHeightRatio: Float)
}
