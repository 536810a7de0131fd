/*
 * Told when the track plays again after a pause, and when it pauses.
 */
package trackgroup

interface TrackGroupCallback {
    fun onTrackBecomePlayingAgain()

    fun onTrackPaused()
}
