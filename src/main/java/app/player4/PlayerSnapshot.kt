/*
 * Holds one read of player state; each field may be null.
 */
package app.player4

data class PlayerSnapshot(
    val manifest: Any?,
    val mediaItemId: String?,
    val playbackState: Int?,
)
