/*
 * Checks that LiveDashManifestParser, with detectTrickmode off, reports the manifest's duration
 * with an empty PlaybackInfo even though its detector would supply a trick-mode format.
 */
package app.dash

import android.app.Application
import android.net.Uri
import androidx.media3.common.Format
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import playback.PlaybackInfo
import playback.TrickModeDetector

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveDashManifestParserTest {

    @Test
    fun trickModeDetectionOffReportsNoTrickModeTrack() {
        val reported = mutableListOf<Pair<Long, PlaybackInfo>>()
        val detector = object : TrickModeDetector {
            override fun detect() = PlaybackInfo(Format.Builder().setId("trick").build())
        }
        // The callback records each (duration, info) pair it is given. The detector always returns
        // a format with id "trick", so seeing that format reported would show detection had run.
        val parser = LiveDashManifestParser(null, { durationMs, info -> reported += durationMs to info }, detectTrickmode = false, trickModeDetector = detector)

        parser.parse(
            Uri.parse("https://cdn.example/live.mpd"),
            """<MPD type="static" mediaPresentationDuration="PT10S"><Period id="1"/></MPD>""".byteInputStream()
        )

        // PT10S is reported as 10_000 ms, with a null format in the only pair.
        assertEquals(listOf(10_000L to PlaybackInfo(format = null)), reported)
    }
}
