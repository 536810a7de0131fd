/*
 * Turns chat access and current room ID streams into open, close or idle room actions, connects to
 * the room for each open action, and exposes the resulting room states as a StateFlow. Two
 * subjects are the shared control channels. sendSubject carries reconnect requests from retries,
 * full-screen exits and room states. closeSubject carries close reasons from UI callbacks,
 * full-screen entry and server closes. Room states set the loading and submit flags and record
 * server-closed rooms in the cache, so later open requests for that room go idle. Message sending
 * runs on its own coroutine, moving the input state through Sending to Result.
 */
package pl.wp.qualano.chat.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import chat.ChatRoomState
import chat.RoomId
import com.google.common.base.Optional
import com.google.common.cache.Cache
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.collect
import pl.wp.qualano.chat.model.SendMessageResult
import pl.wp.qualano.chat.usecase.ConnectToChatRoom
import app.chat.nickname.ErrorCallback
import app.chat.nickname.WebSocketMessageSender
import app.chat.nickname.VoidAction

class LiveChatViewModel(
    connectToChatRoom: ConnectToChatRoom,
    currentRoomId: Observable<Optional<RoomId>>,
    private val sendChatMessage: WebSocketMessageSender,
    private val logError: ErrorCallback,
    private val openContactPage: VoidAction,
    private val closedRooms: Cache<RoomId, Unit>,
    private val chatAccessChanges: Observable<ChatAccess>,
    private val coroutineExceptionHandler: CoroutineExceptionHandler,
) : ViewModel() {

    /**
     * Read by onSubmit as the message text and cleared only after a successful send.
     */
    private val inputTextState = MutableStateFlow("")

    /**
     * Stays Sending while a send is in flight, then holds the Result until the user edits the
     * input.
     */
    private val uiStateFlow = MutableStateFlow<InputState>(InputState.Idle)
    /**
     * Each emission re-evaluates the room action in roomStateStream and restarts full-screen
     * observation in init.
     */
    private val sendSubject = PublishSubject.create<Unit>()
    private val closeSubject = PublishSubject.create<ChatCloseReason>()

    private val fullScreenSubject = PublishSubject.create<Boolean>()

    private val isLoadingState = MutableStateFlow(false)
    private val isSubmitEnabledState = MutableStateFlow(false)

    /**
     * Last state received from a live connection. It is written on the io scheduler. Fallback
     * states are copies with open = false, so they keep the other fields of the last real state.
     */
    private var lastRoomState = ChatRoomState(open = false)

    init {
        // Entering full screen closes the chat, leaving it requests a reconnect
        viewModelScope.launch(coroutineExceptionHandler) {
            // switchMap restarts full-screen listening on every reconnect request. takeUntil stops
            // it at any close reason except FULLSCREEN_ENTERED. For example, after an EXPLICIT
            // close, full-screen changes are ignored until retry. Entering full screen closes the
            // chat, and leaving emits on sendSubject, which reopens it.
            sendSubject
                .startWith(Unit)
                .switchMap {
                    fullScreenSubject.takeUntil(
                        closeSubject.filter { reason -> reason != ChatCloseReason.FULLSCREEN_ENTERED },
                    )
                }.collect { fullScreen ->
                    when (fullScreen) {
                        true -> closeSubject.onNext(ChatCloseReason.FULLSCREEN_ENTERED)
                        false -> sendSubject.onNext(Unit)
                    }
                }
        }
    }

    val inputText = inputTextState.asStateFlow()
    val uiState = uiStateFlow.asStateFlow()

    /**
     * Each switchMap cancels the previous inner stream. A new access value swaps the room source,
     * a new room ID drops the old actions, and a new action drops the old connection.
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves.
     */
    val chatRoomState =
        chatAccessChanges
            .distinctUntilChanged()
            .switchMap { access -> currentRoomId.filterByAccess(access) }
            .observeOn(Schedulers.io())
            .distinctUntilChanged()
            .switchMap { roomIdOpt -> roomStateStream(roomIdOpt) }
            .switchMap { state -> connectRoomStream(connectToChatRoom, state) }
            .doOnNext { state -> updateFlags(state) }
            .doOnNext { state -> emitCloseEvents(state) }
            .asFlow()
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                ChatRoomState(),
            )

    val isLoading = isLoadingState.asStateFlow()
    val isSubmitEnabled = isSubmitEnabledState.asStateFlow()

    /**
     * Generates room actions for the given room: it is opened on start and on every reconnect request, unless it has
     * been closed by the server, and it is closed on close events or when the chat access changes to NONE.
     */
    private fun roomStateStream(optional: Optional<RoomId>): Observable<ChatRoomAction> {
        val roomId = optional.orNull()
        return Observable.merge(
            sendSubject.startWith(Unit).map<ChatRoomAction> {
                // A room found in closedRooms yields Idle, so a retry does not reconnect to a room
                // the server closed.
                when {
                    roomId != null && isRoomClosed(roomId) -> ChatRoomAction.Idle
                    roomId != null -> ChatRoomAction.Open(roomId)
                    else -> ChatRoomAction.Closed
                }
            },
            closeSubject
                .mergeWith(
                    chatAccessChanges
                        .filter { access -> access == ChatAccess.NONE }
                        .map { ChatCloseReason.LOGOUT },
                ).map<ChatRoomAction> { closeReason ->
                    when (closeReason) {
                        // A server close becomes Idle, which connectRoomStream turns into a state
                        // with wasClosedByServer = true; every other reason becomes a plain closed
                        // state.
                        ChatCloseReason.CLOSED_BY_SERVER -> ChatRoomAction.Idle
                        else -> ChatRoomAction.Closed
                    }
                },
        )
    }

    /**
     * Connects and manages chat from a given room ID (or closes the chat if there is none). Any errors result in a
     * reconnection attempt or closing the room.
     */
    private fun connectRoomStream(
        room: ConnectToChatRoom,
        state: ChatRoomAction,
    ): Observable<ChatRoomState> =
        when (state) {
            is ChatRoomAction.Open ->
                room
                    .observeRoomState(state.roomId.value)
                    .doOnError { logError.invoke(it) }
                    .retryWithBackoff(delayMillis = 5000, maxRetries = 3)
                    .doOnNext { roomState -> cacheClosedRoom(state, roomState) }
                    .doOnNext { roomState -> lastRoomState = roomState }
                    .concatWith(Observable.fromCallable { lastRoomState.copy(open = false) })
                    .onErrorReturn { lastRoomState.copy(open = false) }
            is ChatRoomAction.Closed -> Observable.just(lastRoomState.copy(open = false))
            is ChatRoomAction.Idle ->
                Observable.just(lastRoomState.copy(open = false, wasClosedByServer = true))
        }

    /**
     * Marks the room so isRoomClosed returns true on the next open request.
     */
    private fun cacheClosedRoom(
        state: ChatRoomAction.Open,
        roomState: ChatRoomState,
    ) {
        if (roomState.closingByServer) {
            closedRooms.put(state.roomId, Unit)
        }
    }

    /**
     * Both flags simply follow whether the room is open.
     */
    private fun updateFlags(state: ChatRoomState) {
        isLoadingState.value = state.open
        isSubmitEnabledState.value = state.open
    }

    /**
     * These emissions feed back into roomStateStream. reconnectRequired produces a new Open action
     * that replaces the current connection. reconnectRequired is checked first, so when both flags
     * are set only the reconnect is requested.
     */
    private fun emitCloseEvents(state: ChatRoomState) {
        when {
            state.reconnectRequired -> sendSubject.onNext(Unit)
            state.closingByServer -> closeSubject.onNext(ChatCloseReason.CLOSED_BY_SERVER)
        }
    }

    fun onCloseClicked() {
        closeSubject.onNext(ChatCloseReason.EXPLICIT)
    }

    fun onOpenContactClicked() {
        openContactPage.invoke()
    }

    fun onFullScreenChanged(fullScreen: Boolean) {
        fullScreenSubject.onNext(fullScreen)
    }

    fun onInputChanged(newInput: String) {
        inputTextState.value = newInput
        val currentState = uiState.value
        // Only a finished result is cleared, so Sending survives edits made during a send.
        if (currentState is InputState.Result) {
            uiStateFlow.value = InputState.Idle
        }
    }

    fun onRetryClicked() {
        sendSubject.onNext(Unit)
    }

    fun onSubmit() {
        viewModelScope.launch(coroutineExceptionHandler) {
            // Errors from the sender are logged and mapped to Failure(OTHER), so the coroutine
            // always reaches the final Result assignment.
            uiStateFlow.value = InputState.Sending
            val result =
                sendChatMessage
                    .sendMessage(inputText.value)
                    .doOnError { throwable ->
                        logError.invoke(throwable)
                    }.onErrorReturnItem(SendMessageResult.Failure(SendMessageResult.Error.OTHER))
                    .await()

            // Input was sent successfully, clean it
            if (result is SendMessageResult.Success) {
                inputTextState.value = ""
            }
            uiStateFlow.value = InputState.Result(result)
        }
    }

    fun onLogout() {
        closeSubject.onNext(ChatCloseReason.LOGOUT)
    }

    /**
     * True only while the cache holds an entry for the room.
     */
    fun isRoomClosed(roomId: RoomId) = closedRooms.getIfPresent(roomId) != null

    /**
     * When the user access changes to NONE, replaces the current room with no room, which closes the chat.
     * Otherwise the actual room IDs are used.
     */
    private fun Observable<Optional<RoomId>>.filterByAccess(access: ChatAccess): Observable<Optional<RoomId>> =
        if (access == ChatAccess.NONE) {
            // An absent ID makes roomStateStream emit Closed, which shuts the chat.
            Observable.just(Optional.absent())
        } else {
            this
        }
}
