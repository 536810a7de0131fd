/*
 * Deletes the bookmark once playback reaches the threshold fraction of the duration, and creates
 * it otherwise.
 */
package pl.wp.qualano.usecase.bookmarks

import app.model.PlaybackPosition

class BookmarkActionDecider {

    /** [playbackSnapshot] - A snapshot of the playback state. */
    fun determineAction(playbackSnapshot: PlaybackPosition): BookmarkAction {
        return if (playbackSnapshot.isPastDeletionThreshold()) BookmarkAction.DELETE
        else BookmarkAction.CREATE
    }

    private fun PlaybackPosition.isPastDeletionThreshold(): Boolean {
        val playedFraction = playTimeMillis.toFloat() / durationMillis
        // Example: 5400000 of 6000000 ms gives 0.9, so DELETE.
        return playedFraction >= 0.9f
    }
}
