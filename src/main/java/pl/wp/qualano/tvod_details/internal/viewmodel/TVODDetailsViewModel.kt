/*
 * Drives a TVOD details screen by turning the vod id held in SavedStateHandle into one combined
 * state of details, access, similar items, supported devices and two UI flags, plus one-shot
 * events. onPlay asks for agreements first and then either shows them or sends the audio
 * selection. onBuy restores purchases and, if the title is still not playable, emits
 * NotAuthorized. The collector started in init answers that event by polling restorePurchases
 * until the title becomes playable, the id changes or the tick limit is reached.
 */
package pl.wp.qualano.tvod_details.internal.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import pl.wp.qualano.tvod_details.model.TVODDetails
import android.media.MediaDrm
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import app.raldanor.AgreementDataProvider
import app.raldanor.DeviceCapabilities
import app.raldanor.SupportedDevicesProvider
import app.raldanor.TvodAccessState
import app.raldanor.TvodDetailsSource
import app.raldanor.TvodPurchasesSource
import app.raldanor.TvodRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import pl.wp.qualano.tvod_details.exceptions.UserNotAuthorizedException
import pl.wp.qualano.tvod_details.exceptions.UserNotFoundException
import tvodevent.TVODDetailsEvent
import tvod.state.SimilarTvodsState
import tvod.state.SimilarTvodsState.SimilarTvodsIdle
import tvod.state.SimilarTvodsState.Success as SimilarTvodsSuccess
import tvod.state.TvodDetailsState
import tvod.state.TvodDetailsState.Loading as TvodDetailsLoading
import tvod.state.TvodDetailsState.Success as TvodDetailsSuccess
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime

private val preferredLanguages = listOf("POL", "ENG")

/**
 * Example: the codes "eng", "DE" and "pol" get priorities 1, Int.MAX_VALUE and 0, so they sort as
 * "pol", "eng", "DE"; equal priorities keep their input order because the sort is stable.
 */
private val languageComparator: Comparator<String> = compareBy { languagePriority(it) }

private val audioTrackComparator: Comparator<TVODDetails.AudioTrack> = compareBy { languagePriority(it.languageCode) }

// Preferred languages come first in list order; all others sort last.
private fun languagePriority(code: String): Int {
    val upperCode = code.uppercase()
    return if (preferredLanguages.contains(upperCode)) preferredLanguages.indexOf(upperCode) else Int.MAX_VALUE
}

/**
 * An endless flow of Unit values, each one emitted after waiting delay milliseconds, so callers
 * must bound it, as take does below.
 */
private fun interval(delay: Long): Flow<Unit> =
    generateSequence { }
        .asFlow()
        .onEach { delay(delay) }

internal class TVODDetailsViewModel(
    private val savedStateHandle: SavedStateHandle,
    getTVODDetails: TvodDetailsSource,
    private val getSimilarTVODs: TvodPurchasesSource,
    private val coroutineExceptionHandler: CoroutineExceptionHandler,
    private val getRakutenAgreements: AgreementDataProvider,
    private val availableVodsService: TvodRepository,
    private val deviceTypeChecker: DeviceCapabilities,
    private val getSupportedDevices: SupportedDevicesProvider,
) : ViewModel() {

    /**
     * With no replay, events emitted while nothing subscribes are lost, and emit suspends until
     * every current subscriber has taken the value.
     */
    private val eventFlow = MutableSharedFlow<TVODDetailsEvent>()
    private val isLoadingFlow = MutableStateFlow(false)
    private val isBuying = MutableStateFlow(false)
    val events: SharedFlow<TVODDetailsEvent>
        get() = eventFlow.asSharedFlow()

    /**
     * Runs before state is initialized; the polling coroutine uses only events, vodId and the
     * repository.
     */
    init {
        restartPollingEveryBuyScreenOpen()
    }

    /**
     * flatMapLatest drops the previous vod's pipeline whenever vod_id changes, and the state stays
     * Loading until an id is set. With WhileSubscribed(5_000L), the upstream stops five seconds
     * after the last subscriber leaves, and the details are fetched again on the next
     * subscription.
     */
    val state: StateFlow<TvodDetailsState> =
        savedStateHandle.getStateFlow<Int?>("vod_id", null).flatMapLatest { vodId ->
            if (vodId == null) {
                flowOf<TvodDetailsState>(TvodDetailsLoading)
            } else {
                // combine emits only after every source has emitted once, so details, access state
                // and supported devices must all arrive before Success appears. Later changes in
                // access, the flags or similar items rebuild Success from the same fetched
                // details. The sorted track and subtitle lists become ordered sets, so preferred
                // languages stay first.
                combine(
                    flow { emit(getTVODDetails.fetchDetails(vodId)) },
                    availableVodsService.observeAccessState(vodId),
                    loadSimilarTVODs(vodId),
                    isLoadingFlow,
                    flow { emit(getSupportedDevices()) },
                    isBuying,
                ) { details, access, similarItems, isLoading, supportedDevices, isBuying ->
                    TvodDetailsSuccess(
                        details.copy(
                            availableAudioTracks = details
                                .availableAudioTracks
                                .sortedWith(audioTrackComparator).toSet(),
                            availableSubtitlesLanguageCodes = details
                                .availableSubtitlesLanguageCodes
                                .sortedWith(languageComparator).toSet(),

                            ),
                        similarItems,
                        access.isPlayable,
                        (access as? TvodAccessState.Rented)?.playableUntilTimestamp,
                        isLoading,
                        supportedDevices,
                        isBuying
                    )
                }
            }
        }.stateIn(
            scope = CoroutineScope(
                viewModelScope.coroutineContext + coroutineExceptionHandler
            ),
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = TvodDetailsLoading
        )

    fun onCloseButtonClick() {
        // The restore runs in a child coroutine on IO, and its failure reaches
        // coroutineExceptionHandler through the parent launch.
        viewModelScope.launch(coroutineExceptionHandler) {
            launch(context = Dispatchers.IO) {
                availableVodsService.restorePurchases()
            }
        }
    }

    fun onPlay() {
        viewModelScope.launch(coroutineExceptionHandler) {
            try {
                // A user-not-found or not-authorized failure sets isBuying instead of emitting an
                // event; any other failure goes to coroutineExceptionHandler.
                val agreements = getRakutenAgreements().await()

                if (agreements.agreementTexts.isEmpty()) {
                    // only when no agreements to show
                    emitAudioSelection(
                        forceSdOnly = isHighSecurityDrm()
                    )
                } else {
                    eventFlow.emit(TVODDetailsEvent.ShowAgreements(agreements))
                }
            } catch (e: UserNotFoundException) {
                isBuying.update { true }
            } catch (e: UserNotAuthorizedException) {
                isBuying.update { true }
            }
        }
    }

    private suspend fun emitAudioSelection(forceSdOnly: Boolean) {
        val currentState = state.value
        // Does nothing unless state already holds Success, so a tap while the details are loading
        // sends no event.
        if (currentState is TvodDetailsSuccess) {
            eventFlow.emit(
                TVODDetailsEvent.AudioTrackSelected(
                    currentState.details.id,
                    currentState.details.availableAudioTracks.map(TVODDetails.AudioTrack::languageCode),
                    forceSdOnly
                )
            )
        }
    }

    fun onAgreementsErrorDialogLoginButtonClicked() {
        viewModelScope.launch(coroutineExceptionHandler) {
            // Clears isBuying, so the next combined state no longer carries the buying flag.
            isBuying.update { false }
            eventFlow.emit(TVODDetailsEvent.HideAgreementsErrorDialog)
        }
    }

    fun onBuy() {
        viewModelScope.launch(coroutineExceptionHandler) {
            isLoadingFlow.emit(true)
            availableVodsService.restorePurchases()
            isLoadingFlow.emit(false)
            // vodId throws IllegalStateException when no id is set, and the handler receives it.
            if (!availableVodsService.isPlayable(vodId)) {
                eventFlow.emit(TVODDetailsEvent.NotAuthorized)
            }
        }
    }

    @OptIn(ExperimentalTime::class)
    private fun restartPollingEveryBuyScreenOpen() {
        viewModelScope.launch(coroutineExceptionHandler) {
            // Captures the id at the moment NotAuthorized arrives; collectLatest cancels any
            // running poll when another NotAuthorized comes in.
            events.filterIsInstance<TVODDetailsEvent.NotAuthorized>().map {
                vodId
            }.collectLatest { vodId ->
                interval(10.seconds.inWholeMilliseconds).take(60) // 10 minutes
                    .takeWhile {
                        // Each tick first waits 10 seconds, then checks this condition, and
                        // polling ends once a different id is set or the title is playable.
                        vodId == this@TVODDetailsViewModel.vodId &&
                            !availableVodsService.isPlayable(this@TVODDetailsViewModel.vodId)
                    }
                    .collect {
                        availableVodsService.restorePurchases()
                    }
            }
        }
    }

    fun setVodId(vodId: Int) {
        savedStateHandle["vod_id"] = vodId
    }

    // True when Widevine cannot guarantee L1 with HDCP level 4 or higher.
    private fun isHighSecurityDrm(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
            // use closes the MediaDrm instance after its properties are read, even if reading
            // throws; on versions before Android P the method returns false.
            return mediaDrm.use {
                it.connectedHdcpLevel < 4 || it.getPropertyString("securityLevel") != "L1"
            }
        }
        return false
    }

    /**
     * Reads the saved id on each access, so it follows later setVodId calls.
     */
    private val vodId: Int
        get() = savedStateHandle.get<Int>("vod_id")
            ?: throw IllegalStateException("vodId not set")

    private fun loadSimilarTVODs(vodId: Int): Flow<SimilarTvodsState> {
        return flow {
            // Idle comes before the fetch so the combined state does not wait for similar items.
            emit(SimilarTvodsIdle)
            val items = getSimilarTVODs.fetchPurchases(vodId)
            emit(SimilarTvodsSuccess(items))
        }
    }

    fun isSupportedDevice() = deviceTypeChecker.isSdSupported
}
