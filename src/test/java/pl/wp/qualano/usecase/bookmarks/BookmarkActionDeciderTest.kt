/*
 * Checks where BookmarkActionDecider switches from keeping a bookmark to deleting it, and that
 * PlaybackPosition.create returns null for positions outside the programme.
 */
package pl.wp.qualano.usecase.bookmarks

import app.model.PlaybackPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BookmarkActionDeciderTest {

    private val decider = BookmarkActionDecider()

    @Test
    fun `bookmark is kept below nine tenths played and deleted from there on`() {
        // 53 of 60 minutes is about 88% played, below nine tenths, so the bookmark is kept.
        assertEquals(BookmarkAction.CREATE, decider.determineAction(PlaybackPosition.create(53 * 60_000L, 60 * 60_000L)!!))
        // 54 of 60 minutes is exactly 90%, so the boundary itself already deletes the bookmark.
        assertEquals(BookmarkAction.DELETE, decider.determineAction(PlaybackPosition.create(54 * 60_000L, 60 * 60_000L)!!))
    }

    @Test
    fun `positions outside the programme are not usable`() {
        // A zero position yields null, just as a position past the 5000 ms length does.
        assertNull(PlaybackPosition.create(0, 5000))
        assertNull(PlaybackPosition.create(6000, 5000))
    }
}
