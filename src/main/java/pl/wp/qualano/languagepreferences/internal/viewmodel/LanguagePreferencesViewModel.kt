/*
 * Builds the language and frame-rate picker state for a pooled ExoPlayer and applies the user's
 * choices to it. The player is looked up on each use by a key stored in the saved state. Subtitle
 * tracks and audio tracks observed from that player are combined with the current frame-rate level
 * into one shared state flow. Audio languages stored in the saved state are merged in as
 * unselected entries. Each selection handler launches on a scope that sends failures to the
 * injected exception handler.
 */
package pl.wp.qualano.languagepreferences.internal.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.exoplayer.ExoPlayer
import player.audio.AudioDescriptionController
import player.audio.SoundDescriptionController
import player.audio.TrackObserver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import language.LanguageCodes
import pl.wp.qualano.languagepreferences.getAudioLanguages
import pl.wp.qualano.languagepreferences.service.FrameRate
import pl.wp.qualano.languagepreferences.service.FrameRateListener
import app.player2.AudioTrackLoader
import app.player2.PlayerPool
import app.languagepreferences.LanguagePreferencesState
import app.languagepreferences.Track

class LanguagePreferencesViewModel(
    private val getAvailableTracks: TrackObserver,
    private val setAudioLanguage: AudioDescriptionController,
    private val setCaptionsLanguage: SoundDescriptionController,
    coroutineExceptionHandler: CoroutineExceptionHandler,
    private val savedStateHandle: SavedStateHandle,
    private val switchStream: AudioTrackLoader,
    private val exoPlayerProvider: PlayerPool,
    private val onFrameRateLevelChanged: FrameRateListener,
    private val currentFrameRateLevel: StateFlow<FrameRate>,
) : ViewModel() {

    /**
     * Exceptions from launched work and from the shared state flow reach the injected handler, and
     * the scope is cancelled with the view model.
     */
    private val scope = CoroutineScope(viewModelScope.coroutineContext + coroutineExceptionHandler)
    /**
     * These entries list saved languages even when the player does not offer them yet; picking one
     * falls through to switchStream.
     */
    private val tracks = savedStateHandle.getAudioLanguages().map { Track(language = it, isSelected = false) }

    /**
     * resolvePlayer runs during construction, so the player key and its pooled player must exist
     * before this view model is created. Both lists stay empty until the first combined emission.
     */
    val state: StateFlow<LanguagePreferencesState> =
        combine(
            getAvailableTracks.observeSubtitleTracks(resolvePlayer()),
            getAvailableTracks.observeAudioTracks(resolvePlayer()),
            currentFrameRateLevel,
            ::buildState
        ).stateIn(
            scope = scope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = LanguagePreferencesState(emptyList(), emptyList())
        )

    private fun buildState(
        subtitlesTracks: Sequence<Track>,
        audioTracks: Sequence<Track>,
        frameRate: FrameRate
    ): LanguagePreferencesState {
        // The "off" entry is selected only when no subtitle track is; an empty subtitle sequence
        // leaves "off" selected.
        val subtitleOff: Track =
            Track(
                language = "off",
                isSelected = subtitlesTracks.any { it.isSelected }.not()
            )
        val subtitles = (sequenceOf(subtitleOff) + subtitlesTracks).toList()
        // Player tracks come before saved entries, so distinctBy keeps the player's entry and its
        // selection flag when both have the same language name. The "(ad)" suffix keeps
        // audio-description variants apart.
        return LanguagePreferencesState(
            audioLanguages = (audioTracks.toList() + tracks)
                .distinctBy { LanguageCodes.nameForCode(it.language) + if (it.isAudioDescription) "(ad)" else "" }
                .sortedWith(
                    languageOrderComparator
                ),
            subtitleLanguages = subtitles
                .distinctBy {
                    "${LanguageCodes.nameForCode(it.language)}${if (it.isDescribingMusicAndSound) "(describes_music_and_sound)" else ""}"
                }
                .sortedWith(languageOrderComparator),
            frameRate = frameRate
        )
    }

    fun onAudioLanguageSelected(track: Track) {
        scope.launch {
            // Only an exact match on both language and audio-description flag among the player's
            // current audio tracks counts as available.
            if (isTrackAvailable(track)) {
                setAudioLanguage.setAudioDescription(
                    player = resolvePlayer(),
                    language = track.language,
                    audioDescription = track.isAudioDescription,
                )
            } else {
                // For a language the current stream lacks, the preference goes to the loader
                // instead of the player.
                switchStream.setPreferredAudioLanguage(track.language)
            }
        }
    }

    fun selectFrameRate(level: FrameRate.Level) {
        onFrameRateLevelChanged.onFrameRateChanged(level)
    }

    fun onSubtitleLanguageSelected(track: Track) {
        scope.launch {
            // Choosing "off" passes a null language to switch captions off.
            val languageCode: String? = if (track.language == "off") null else track.language
            setCaptionsLanguage.setMusicAndSoundDescription(
                player = resolvePlayer(),
                language = languageCode,
                isDescribingMusicAndSound = track.isDescribingMusicAndSound
            )
        }
    }

    private fun resolvePlayer(): ExoPlayer {
        // Fails with IllegalStateException when the key is missing or the pool has no player for
        // it.
        val playerKey = checkNotNull(
            savedStateHandle.get<String>(
                "languagePreferences.playerKey"
            ),
        ) { "languagePreferences.playerKey is not set" }
        return exoPlayerProvider[playerKey]
            ?: throw IllegalStateException("Player not found for key: $playerKey")
    }

    /**
     * Takes only the first emission of the audio-track flow, suspending until one arrives.
     */
    private suspend fun isTrackAvailable(track: Track): Boolean =
        getAvailableTracks.observeAudioTracks(resolvePlayer())
            .map { tracks ->
                tracks.any {
                    it.language == track.language && it.isAudioDescription == track.isAudioDescription
                }
            }.first()
}
