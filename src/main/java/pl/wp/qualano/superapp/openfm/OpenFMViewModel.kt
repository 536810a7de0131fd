/*
 * Drives the screen state of a web radio page and mirrors the page's playback into a shared player
 * state flow. When the container is created, or on refresh, a load coroutine forwards user intents
 * as side effects and, on each consent-cookie change, replicates cookies and either moves to Ready
 * or asks the page to reload. Metadata JSON from the page passes through a conflated channel that
 * one coroutine started in init drains. A pause schedules a delayed reset of the playback state to
 * NONE, which any other playback state cancels. Load failures switch the screen to Error.
 */
package pl.wp.qualano.superapp.openfm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.Syntax
import org.orbitmvi.orbit.viewmodel.container
import pl.wp.qualano.coroutines.util.ErrorHandler
import pl.wp.qualano.superapp.common.exception.UnhandleableWebNavigationException
import pl.wp.qualano.superapp.openfm.player_bridge.MediaControllerFactory
import pl.wp.qualano.superapp.openfm.player_bridge.MediaSessionStopper
import pl.wp.qualano.superapp.openfm.player_bridge.model.PlayerState
import pl.wp.qualano.superapp.openfm.player_bridge.model.UserIntent
import pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig
import pl.wp.qualano.superapp.web_service.usecase.CookieReplicator
import pl.wp.qualano.superapp.web_service.usecase.GetTCFCookiesChanges
import pl.wp.qualano.superapp.web_service.usecase.SuperAppCookieSetter
import app.core.Endpoints
import app.scheduler.SchedulerProvider
import app.superapp.SuperAppUrlBuilder

/**
 * Page callbacks enter through the public methods; the orbit container holds the UI state and
 * posts the side effects.
 */
@Suppress("TooManyFunctions")
internal class OpenFMViewModel(
    private val playerState: MutableStateFlow<PlayerState>,
    private val exceptionHandler: ErrorHandler,
    private val dispatchersProvider: SchedulerProvider,
    private val json: kotlinx.serialization.json.Json,
    private val userIntents: kotlinx.coroutines.flow.SharedFlow<UserIntent>,
    private val getTCFCookiesChanges: GetTCFCookiesChanges,
    val initializeMediaSessionNotification: MediaControllerFactory,
    private val releaseMediaSession: MediaSessionStopper,
    private val replicateCookies: CookieReplicator,
    private val cookieReplicationConfig: suspend () -> CookieReplicationConfig,
    private val pumpSuperAppCookies: SuperAppCookieSetter,
    private val addSuperAppParamsToUrl: SuperAppUrlBuilder,
) : ViewModel(),
    ContainerHost<OpenFMUiState, OpenFMIntent> {
    /**
     * The container starts in Loading and runs the cookie-aware load as its creation block.
     */
    override val container = container<OpenFMUiState, OpenFMIntent>(
        initialState = OpenFMUiState.Loading,
    ) { loadContentWithCookies() }

    /**
     * Holds the pending delayed reset, so that a later playback change can cancel it.
     */
    private var playerResetJob: Job? = null
    /**
     * The job of the load currently running; each new load cancels and replaces it.
     */
    private var loadJob: Job? = null
    /**
     * Conflated, so if JSON arrives faster than it is parsed, only the newest unprocessed item is
     * kept and older ones are dropped.
     */
    private val metadataChannel = Channel<String>(capacity = Channel.CONFLATED)
    /**
     * Built on first access and then reused for cookie pumping, replication and the Ready state.
     */
    private val currentUrl: String by lazy { addSuperAppParamsToUrl.buildUrl(Endpoints.url("https://radio.example/?source=pwa-android")) }

    private suspend fun Syntax<OpenFMUiState, OpenFMIntent>.loadContentWithCookies() {
        // Waits for the previous load to finish, so two collectors never post duplicate intents or
        // reloads.
        loadJob?.cancelAndJoin()
        loadJob = coroutineContext[Job]
        try {
            val config = cookieReplicationConfig()
            // Suspends until both children end; a failure in either cancels the other and reaches
            // the catch below.
            coroutineScope {
                launch {
                    userIntents
                        .map { OpenFMIntent.UserIntentAction(it) }
                        .collect { postSideEffect(it) }
                }
                launch {
                    pumpSuperAppCookies(currentUrl)

                    // On the first emission, Loading becomes Ready with wasFirstPageLoaded false;
                    // later emissions find Ready and post Reload instead.
                    getTCFCookiesChanges()
                        .collect {
                            replicateCookies(config, currentUrl)
                            withContext(dispatchersProvider.ioScheduler()) {
                                if (state is OpenFMUiState.Ready) {
                                    postSideEffect(OpenFMIntent.Reload)
                                } else {
                                    reduce { OpenFMUiState.Ready(currentUrl, wasFirstPageLoaded = false) }
                                }
                            }
                        }
                }
            }
        } catch (e: Exception) {
            reduce { OpenFMUiState.Error }
            // Rethrows on cancellation, so only real failures are reported
            coroutineContext.ensureActive()
            exceptionHandler.handleException(e)
        }
    }

    init {
        // Launch metadata processing coroutine
        viewModelScope.launch(exceptionHandler) {
            // The loop ends only when the channel closes; the inner catch keeps one malformed
            // payload from stopping later updates.
            for (metadataJson in metadataChannel) {
                try {
                    tryUpdateMetadata(metadataJson)
                } catch (e: Exception) {
                    exceptionHandler.handleException(e)
                }
            }
        }
    }

    fun onMetadataReceived(metadataJson: String) {
        metadataChannel.trySend(metadataJson)
    }

    fun onPageFinishedLoading(): Job = intent {
        // Has an effect only in Ready, and sets the flag once; repeated calls change nothing.
        runOn<OpenFMUiState.Ready> {
            if (!state.wasFirstPageLoaded) {
                reduce { state.copy(wasFirstPageLoaded = true) }
            }
        }
    }

    fun onPageLoadError(): Job = intent {
        reduce { OpenFMUiState.Error }
    }

    fun onPlaybackStateChanged(state: String) {
        val playbackState = toPlaybackState(state)

        updatePlaybackState(playbackState)
        // For example, a PAUSED result starts the reset timer, while a following non-paused state
        // cancels it.
        if (playbackState == PlayerState.PlaybackState.PAUSED) {
            schedulePlayerReset()
        } else {
            cancelPlayerReset()
        }
    }

    fun releasePlayer() {
        releaseMediaSession.stopSession()
    }

    fun onWebNavigationError(url: String, throwable: Throwable) {
        exceptionHandler.handleException(UnhandleableWebNavigationException(url, throwable))
    }

    fun refresh() = intent { loadContentWithCookies() }

    private fun schedulePlayerReset() {
        // Cancels any earlier timer first, so at most one reset is pending.
        cancelPlayerReset()
        playerResetJob = viewModelScope.launch(exceptionHandler) {
            withContext(dispatchersProvider.computationScheduler()) {
                // The reset to NONE happens only if no other playback state arrives within
                // cacheTimeout.
                delay(cacheTimeout)
                updatePlaybackState(PlayerState.PlaybackState.NONE)
            }
        }
    }

    suspend fun tryUpdateMetadata(metadataJson: String) {
        withContext(dispatchersProvider.computationScheduler()) {
            // Updated atomically: the page's playback state may be set on another thread meanwhile.
            val metadata = json.toPlayerState(metadataJson)
            playerState.update { it.copy(metadata = metadata) }
        }
    }

    private fun cancelPlayerReset() {
        // Does nothing when no reset was ever scheduled.
        playerResetJob?.cancel(message = "Cancelling scheduled player reset")
    }

    private fun updatePlaybackState(state: PlayerState.PlaybackState) {
        // update retries its compare-and-set, so a concurrent metadata write is not overwritten.
        playerState.update { it.copy(playbackState = state) }
    }
}
