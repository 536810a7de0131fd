package testing

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The device's audio output plays at the clock's pace, as a real AudioTrack does. Robolectric's own counts each frame
 * as played once it is written, so a player that keeps time by its audio runs through all it has buffered at once: a
 * live channel then waits at the end of the server's playlist (BUFFERING at 6 s, its first three 2-second segments).
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {

    @RealObject
    private lateinit var track: AudioTrack
    private var playedMillis = 0L
    private var playingSince = -1L

    @Implementation
    override fun play() {
        super.play()
        if (playingSince < 0) playingSince = SystemClock.elapsedRealtime()
    }

    @Implementation
    protected fun pause() {
        Shadow.directlyOn<Unit, AudioTrack>(track, AudioTrack::class.java, "pause")
        if (playingSince >= 0) playedMillis += SystemClock.elapsedRealtime() - playingSince
        playingSince = -1
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedMillis = 0
        if (playingSince >= 0) playingSince = SystemClock.elapsedRealtime()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val millis = playedMillis + if (playingSince >= 0) SystemClock.elapsedRealtime() - playingSince else 0
        return minOf(super.getPlaybackHeadPosition().toLong(), millis * track.sampleRate / 1000).toInt()
    }
}
