package listeners

/**
 * Receives the ad group times in seconds, C.INDEX_UNSET for a post-roll.
 */
fun interface TrackIndicesListener {
    fun onTrackIndicesChanged(indices: List<Int>)
}
