package pl.wp.qualano.usecase.bookmarks

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.PilotSession

/**
 * The bookmark VodBookmarkSync saves when playback stops (POST subscribers/bookmarks, in seconds)
 * is where the next playback of that VOD resumes (in milliseconds); a finished VOD's bookmark is
 * deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VodBookmarksTest {

    private val session = PilotSession(RuntimeEnvironment.getApplication())

    private val resumePosition = GetPlaybackPositionFromBookmark(session.vod)

    @Test
    fun `a saved bookmark is where playback resumes until it is deleted`() {
        session.signIn("anna@example.com", "secret1")
        assertNull(resumePosition.getPlaybackPosition(501).blockingGet())

        RetrofitCreateVodBookmark(session.vod).create(501, 754).blockingAwait()
        assertEquals(754_000L, resumePosition.getPlaybackPosition(501).blockingGet())
        assertNull(resumePosition.getPlaybackPosition(502).blockingGet())

        RetrofitDeleteVodBookmark(session.vod).delete(501).blockingAwait()
        assertNull(resumePosition.getPlaybackPosition(501).blockingGet())
    }
}
