/*
 * Turns nickname outcomes into a UI state. Results from the room watcher started in init, from
 * setName and from clearUiState all flow through nickNameResults, and uiState maps each one to
 * Confirmed or Error.
 */
package pl.wp.qualano.viper.chat.username

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.nickname.SetNickNameRepository
import app.logging2.LoggerHub
import app.scheduler.SchedulerProvider
import chat.RoomId
import com.google.common.base.Optional
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitSingleOrNull
import pl.wp.qualano.chat.model.SetNickNameResult
import pl.wp.qualano.chat.usecase.ConnectToChatRoom
import pl.wp.qualano.data.stateIn

class ChatUserNameViewModel(
    log: LoggerHub,
    connectToChatRoom: ConnectToChatRoom,
    private val currentChannelChatRoom: Observable<Optional<RoomId>>,
    private val setNickName: SetNickNameRepository,
    private val dispatchersProvider: SchedulerProvider,
    private val coroutineExceptionHandler: CoroutineExceptionHandler
) : ViewModel() {
    /**
     * With no replay configured, a result emitted while nothing collects this flow is dropped.
     */
    private val nickNameResults = MutableSharedFlow<SetNickNameResult>()

    init {
        // Reports Success whenever the current channel's chat room is open
        viewModelScope.launch(coroutineExceptionHandler) {
            // Absent rooms are skipped, and switchMap drops the previous room's state stream when
            // the channel changes, so only the current room can report Success.
            currentChannelChatRoom
                .filter { it.isPresent }
                .switchMap { connectToChatRoom.observeRoomState(it.get().value) }
                .asFlow()
                .filter { it.open }
                .distinctUntilChanged()
                .map { SetNickNameResult.Success }
                .catch {
                    // After this, the flow completes, so room openings stop producing results
                    // until a new view model is created.
                    coroutineExceptionHandler.handleException(viewModelScope.coroutineContext, it)
                }
                .flowOn(dispatchersProvider.computationScheduler())
                .collect { nickNameResults.emit(it) }
        }
    }

    val uiState: StateFlow<ChatUserNameEvent> =
        nickNameResults
            .map { result -> toUiState(result) }
            .catch { error -> log.report(error) }
            .stateIn(viewModelScope, ChatUserNameEvent.Confirmed)

    /**
     * Emitting Success makes uiState go back to Confirmed, which clears a shown Error.
     */
    fun clearUiState() {
        viewModelScope.launch(coroutineExceptionHandler) {
            nickNameResults.emit(SetNickNameResult.Success)
        }
    }

    fun setName(name: String) {
        viewModelScope.launch(coroutineExceptionHandler) {
            // If the single completes empty, nothing is emitted and uiState keeps its last value.
            setNickName
                .setNickName(name)
                .awaitSingleOrNull()
                ?.let { nickNameResults.emit(it) }
        }
    }

    private fun toUiState(result: SetNickNameResult): ChatUserNameEvent =
        when (result) {
            // Loading is shown the same as Success, so only a Failure changes what the user sees,
            // e.g. Failure(error) becomes Error(error).
            SetNickNameResult.Success, SetNickNameResult.Loading -> ChatUserNameEvent.Confirmed
            is SetNickNameResult.Failure -> ChatUserNameEvent.Error(result.error)
        }
}
