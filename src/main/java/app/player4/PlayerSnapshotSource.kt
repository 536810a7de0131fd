/*
 * Calls the supplier on every snapshot, so a replaced player is seen; a null player yields
 * all-null fields.
 */
package app.player4

import androidx.media3.common.Player

class PlayerSnapshotSource(private val playerSupplier: () -> Player?) : SnapshotSource {
    override fun snapshot(): PlayerSnapshot {
        val player = playerSupplier()
        return PlayerSnapshot(
            manifest = player?.currentManifest,
            mediaItemId = player?.currentMediaItem?.mediaId,
            playbackState = player?.playbackState
        )
    }
}
