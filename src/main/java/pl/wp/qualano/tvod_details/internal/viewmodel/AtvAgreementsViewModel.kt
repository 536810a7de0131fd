/*
 * Keeps the agreement-acceptance screen state and runs accept requests. A caller fills the state
 * through updateAgreementData. acceptAgreements then pushes the ids held in the current state into
 * a shared flow. The collection started in init handles each push in turn: it sets the in-progress
 * flag, awaits the request and, on success, sends a one-shot event that observers read from
 * events.
 */
package pl.wp.qualano.tvod_details.internal.viewmodel

import app.raldanor.AgreementsAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import events.AtvAgreementsEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.rx2.await
import pl.wp.qualano.tvod_details.model.rakuten.AgreementData
import app.scheduler.SchedulerProvider
import tvod.state.AtvAgreementsUiState

internal class AtvAgreementsViewModel(
    dispatchersProvider: SchedulerProvider,
    private val exceptionHandler: CoroutineExceptionHandler,
    private val acceptRakutenAgreements: AgreementsAction
) : ViewModel() {

    /**
     * Has no replay or buffer, so ids emitted while nothing collects are dropped, and an emit
     * waits until the init collection has taken the value.
     */
    private val agreementIdsFlow = MutableSharedFlow<List<Int>>()
    /**
     * Default rendezvous channel: send suspends until a collector of events receives it, and each
     * event goes to one collector only.
     */
    private val eventChannel = Channel<AtvAgreementsEvent>()
    val events = eventChannel.receiveAsFlow()

    /**
     * Starts with empty agreement data and isLoading true; only updateAgreementData clears the
     * loading flag.
     */
    private val mutableUiState = MutableStateFlow(createInitialState(AgreementData()))

    val uiState = mutableUiState.asStateFlow()

    /**
     * Reads the ids at call time, so a call made before updateAgreementData sends the ids of the
     * empty AgreementData.
     */
    fun acceptAgreements() = viewModelScope.launch(exceptionHandler) {
        agreementIdsFlow.emit(uiState.value.agreementData.ids)
    }
    /**
     * A failed request clears the in-progress flag and is passed to the exception handler, while
     * the collection keeps running, so later acceptAgreements calls are still processed.
     */
    init {
        agreementIdsFlow
            .onEach { mutableUiState.update { it.copy(acceptingAgreementsInProgress = true) } }
            .map { ids -> runCatching { acceptRakutenAgreements.invoke(ids).await() } }
            .flowOn(dispatchersProvider.computationScheduler())
            .onEach { result ->
                result
                    .onSuccess { eventChannel.send(AtvAgreementsEvent.AcceptingAgreementDone) }
                    .onFailure { error ->
                        if (error is CancellationException) throw error
                        // On success the flag stays true; it is reset only here and in the catch
                        // below.
                        mutableUiState.update { state -> state.copy(acceptingAgreementsInProgress = false) }
                        exceptionHandler.handleException(currentCoroutineContext(), error)
                    }
            }
            .catch { mutableUiState.update { it.copy(acceptingAgreementsInProgress = false) } }
            .launchIn(viewModelScope + exceptionHandler)
    }
    /**
     * Replaces the whole agreement data and leaves the in-progress flag as it is.
     */
    fun updateAgreementData(agreementData: AgreementData) {
        mutableUiState.update {
            it.copy(agreementData = agreementData, isLoading = false)
        }
    }


    fun createInitialState(agreementData: AgreementData): AtvAgreementsUiState = AtvAgreementsUiState(
        agreementData = agreementData,
        acceptingAgreementsInProgress = false,
        isLoading = true
    )
}
