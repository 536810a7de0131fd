/*
 * Single-method callback that receives a new snapshot of the track options.
 */
package listeners

import app.media.TrackOptionsSnapshot

fun interface TrackOptionsListener {
    fun onTrackOptionsChanged(trackOptions: TrackOptionsSnapshot)
}
