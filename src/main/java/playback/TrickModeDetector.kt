/*
 * Supplies PlaybackInfo, whose format is null without a trick-mode track.
 */
package playback

interface TrickModeDetector {
    fun detect(): PlaybackInfo
}
