/*
 * Drives LanguagePreferencesViewModel against a real ExoPlayer under Robolectric and checks what
 * each selection leaves behind: the player's preferred text languages, the languages the stream
 * loader was asked to reload with, and the frame-rate level stored in shared preferences. The view
 * model reaches its player through a PlayerPool that answers only the key "live", the same key
 * placed in the SavedStateHandle, so the two must match. The subtitle and audio tests drain the
 * main looper before asserting, so work the model queued there has run.
 */
package pl.wp.qualano.languagepreferences

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.media3.exoplayer.ExoPlayer
import org.robolectric.RuntimeEnvironment
import app.languagepreferences.Track
import app.player2.AudioTrackLoader
import app.player2.PlayerPool
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.languagepreferences.internal.exoplayer.ExoPlayerGetAvailableTracks
import pl.wp.qualano.languagepreferences.internal.exoplayer.ExoPlayerTextLanguageSetter
import pl.wp.qualano.languagepreferences.internal.exoplayer.ExoPlayerAudioLanguageSetter
import pl.wp.qualano.languagepreferences.internal.viewmodel.LanguagePreferencesViewModel
import pl.wp.qualano.languagepreferences.service.FrameRate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LanguagePreferencesViewModelTest {

    private val context = RuntimeEnvironment.getApplication() as Context
    /**
     * A real player built on the Robolectric application; tearDown releases it after each test.
     */
    private val player = ExoPlayer.Builder(context).build()
    /**
     * Records each language handed to the AudioTrackLoader, in call order; the audio test expects
     * exactly one entry.
     */
    private val reloadedWith = mutableListOf<String>()
    /**
     * Backs the FrameRatePreferences given to the setter, and the frame-rate test reads the same
     * store back through WatchPreferredFrameRateLevel.
     */
    private val prefs = context.getSharedPreferences("frame_rate_test", Context.MODE_PRIVATE)

    private val model = LanguagePreferencesViewModel(
        getAvailableTracks = ExoPlayerGetAvailableTracks(),
        setAudioLanguage = ExoPlayerAudioLanguageSetter(),
        setCaptionsLanguage = ExoPlayerTextLanguageSetter(),
        coroutineExceptionHandler = CoroutineExceptionHandler { _, e -> throw e },
        savedStateHandle = SavedStateHandle(mapOf("languagePreferences.playerKey" to "live")),
        switchStream = object : AudioTrackLoader {
            override suspend fun setPreferredAudioLanguage(preferredAudioLanguage: String) {
                reloadedWith += preferredAudioLanguage
            }
        },
        exoPlayerProvider = object : PlayerPool {
            // Only "live" yields the player; any other key gets null.
            override fun get(playerKey: String): ExoPlayer? = if (playerKey == "live") player else null
        },
        onFrameRateLevelChanged = FrameRateLevelSetter(MutableStateFlow(Channel(id = "156")), FrameRatePreferences(prefs)),
        currentFrameRateLevel = MutableStateFlow(FrameRate.DefaultFrameRate),
    )

    @After
    fun tearDown() = player.release()

    /**
     * Runs every task queued on Robolectric's paused main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun chosenSubtitleLanguageIsKeptAsThePlayersPreferenceAndOffClearsIt() {
        model.onSubtitleLanguageSelected(Track(language = "en", isDescribingMusicAndSound = true))
        idle()
        assertEquals(listOf("en"), player.trackSelectionParameters.preferredTextLanguages)

        // The language "off" switches captions off: the preferred text list ends up empty rather
        // than holding "off".
        model.onSubtitleLanguageSelected(Track(language = "off"))
        idle()
        assertEquals(emptyList<String>(), player.trackSelectionParameters.preferredTextLanguages)
    }

    @Test
    fun audioLanguageMissingFromTheStreamReloadsTheStreamWithIt() {
        model.onAudioLanguageSelected(Track(language = "de"))
        idle()
        assertEquals(listOf("de"), reloadedWith)
        // The player has no media loaded, so "de" is not among its tracks; the model asks for a
        // reload with it instead, and the player's preferred audio languages stay empty.
        assertEquals(emptyList<String>(), player.trackSelectionParameters.preferredAudioLanguages)
    }

    @Test
    fun chosenFrameRateLevelIsStoredForTheCurrentChannel() {
        model.selectFrameRate(FrameRate.Level.LOW)
        // The setter is tied to channel "156", so the level is read back under that id; first()
        // takes the value currently stored.
        assertEquals(FrameRate.Level.LOW, runBlocking { WatchPreferredFrameRateLevel(prefs)("156").first() })
    }
}
