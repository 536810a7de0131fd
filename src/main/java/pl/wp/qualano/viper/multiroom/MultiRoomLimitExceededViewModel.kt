/*
 * Backs a dialog shown when the multiroom stream limit is exceeded: it starts from the streams
 * stored in the exception passed through SavedStateHandle, then keeps that list current from a
 * periodic poller. activeStreamsState is the shared state, and it feeds uiState together with the
 * channel loaded by id. A second pipeline watches the same state: once fewer streams remain than
 * at the start, it notifies the first PlayerPresenter and sends CloseDialog on openChatEvents.
 * Chat requests from openChatForCurrentChannel go through openChatRequests the same way. All
 * pipelines run on the io dispatcher within viewModelScope.
 */
package pl.wp.qualano.viper.multiroom

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.scheduler.DispatchersProvider
import io.reactivex.Completable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.Channel as ChannelQueue
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.asObservable
import pl.wp.qualano.data.entity.ActiveStream
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.exception.MultiroomLimitExceededException
import pl.wp.qualano.exception.MultiroomLimitExceededException.LimitType
import pl.wp.qualano.usecase.GetChannelById
import pl.wp.qualano.viper.player.PlayerPresenter
import app.core.DeviceTypeChecker
import app.core.flatMapCompletableToItem
import app.core.handleError
import app.core.isNotNull
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import java.util.concurrent.TimeUnit

class MultiRoomLimitExceededViewModel(
    getChannelById: GetChannelById,
    getActiveStreamsPeriodically: ActiveStreamsPoller,
    savedStateHandle: SavedStateHandle,
    dispatchersProvider: DispatchersProvider,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val coroutineExceptionHandler: CoroutineExceptionHandler
) : ViewModel() {

    /**
     * Lazy, but activeStreamsState reads it during construction. checkNotNull throws
     * IllegalStateException when the key is absent, so the caller must put both keys into the
     * saved state.
     */
    private val limitException: MultiroomLimitExceededException by lazy {
        checkNotNull(savedStateHandle.get<MultiroomLimitExceededException>("MULTIROOM_LIMIT_EXCEEDED_EXCEPTION"))
    }
    private val channelId: String by lazy {
        checkNotNull(savedStateHandle.get<String>("MULTIROOM_CHANNEL_ID"))
    }

    /**
     * Has no replay, so emitted values reach only the collector that init starts.
     */
    private val openChatRequests = MutableSharedFlow<Unit>()

    /**
     * Properties and init run in declaration order, so this and the flows above must stay declared
     * before init, or init would see them uninitialized.
     */
    private val activeStreamsState = MutableStateFlow(
        limitException.activeStreams
    )

    /**
     * With default rendezvous capacity, send suspends until a collector of openChatEvents takes
     * the action, and receiveAsFlow hands each action to one collector only.
     */
    private val openChatChannel = ChannelQueue<MultiroomDialogAction>()

    init {
        // After any error, catch ends this flow, so polling stops for the rest of the ViewModel's
        // life.
        getActiveStreamsPeriodically.pollActiveStreams()
            .asFlow()
            .filterByLimitType()
            .onEach {
                activeStreamsState.emit(it)
            }
            .catch { it.handleError() }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)

        // Example: the exception held 3 streams and a poll yields 2, so the list passes the
        // filter; if no newer list arrives within 500 ms, it reaches pausePlayerForStreams.
        activeStreamsState
            .filter { isLimitExceeded(it) }
            .asObservable()
            .debounce(500, TimeUnit.MILLISECONDS)
            .flatMapCompletableToItem(::pausePlayerForStreams)
            .asFlow()
            .onEach {
                openChatChannel.send(MultiroomDialogAction.CloseDialog)
            }
            .catch { it.handleError() }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)

        openChatRequests
            .asObservable()
            .flatMapCompletableToItem {
                stopPlayerForChat()
            }
            .asFlow()
            .onEach {
                openChatChannel.send(MultiroomDialogAction.CloseDialog)
            }
            .catch { it.handleError() }
            .flowOn(dispatchersProvider.io())
            .launchIn(viewModelScope)
    }

    val openChatEvents: Flow<MultiroomDialogAction> = openChatChannel.receiveAsFlow()

    /**
     * flatMapLatest drops the previous mapping whenever the channel source emits again.
     * WhileSubscribed(5_000) keeps the upstream alive for 5 seconds after the last subscriber
     * leaves, and the empty MultiRoomLimitExceededUiState is exposed until the first value.
     */
    val uiState: StateFlow<MultiRoomLimitExceededUiState> = getChannelById.getChannel(channelId)
        .toObservable()
        .asFlow()
        .flatMapLatest { channel ->
            activeStreamsState.map { activeStreams -> createUiState(channel, activeStreams) }
        }
        .catch { it.handleError() }
        .flowOn(dispatchersProvider.io())
        .stateIn(
            viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = MultiRoomLimitExceededUiState()
        )

    private fun isChatAllowed(channel: Channel): Boolean {
        // Chat needs both a non-wearable device and a channel with a chat room.
        return !deviceTypeChecker.isWearable() && channel.chatRoom.isNotNull()
    }

    fun openChatForCurrentChannel() {
        // Launched in a coroutine because emit can suspend; failures go to the injected handler.
        viewModelScope.launch(coroutineExceptionHandler) {
            openChatRequests.emit(Unit)
        }
    }

    /**
     * True when the poll reports fewer streams than the exception captured, e.g. 2 against 3; an
     * equal or larger count is filtered out.
     */
    private fun isLimitExceeded(activeStreams: List<ActiveStream>) =
        activeStreams.size < limitException.activeStreams.size

    private fun createUiState(channel: Channel, activeStreams: List<ActiveStream>) =
        MultiRoomLimitExceededUiState(
            channelName = channel.name,
            channelLogoUrl = channel.thumbnail,
            activeStreams = activeStreams,
            isChatAvailable = isChatAllowed(channel),
            limitType = limitException.reason
        )

    /**
     * firstElement takes only the first registered PlayerPresenter and completes empty if none
     * exists, so the Completable completes in both cases.
     */
    private fun pausePlayerForStreams(activeStreams: List<ActiveStream>): Completable =
        Moviper.getInstance()
            .getPresenters(PlayerPresenter::class.java)
            .firstElement()
            .doOnSuccess { playerPresenter -> (playerPresenter as PlayerPresenter).notifyPlaybackRestarted() }
            .ignoreElement()

    /**
     * Uses the same lookup as pausePlayerForStreams, but calls notifyRestart instead.
     */
    private fun stopPlayerForChat(): Completable =
        Moviper.getInstance()
            .getPresenters(PlayerPresenter::class.java)
            .firstElement()
            .doOnSuccess { playerPresenter -> (playerPresenter as PlayerPresenter).notifyRestart() }
            .ignoreElement()

    // A local limit only counts the streams of the current channel
    private fun Flow<List<ActiveStream>>.filterByLimitType(): Flow<List<ActiveStream>> {
        // Example: LOCAL with channelId "a" and polled streams on "a", "a" and "b" yields 2
        // streams, while GLOBAL passes all 3 through.
        return this.map { activeStreams ->
            when (limitException.reason) {
                LimitType.LOCAL -> activeStreams.filter { it.channelId == channelId }
                LimitType.GLOBAL -> activeStreams
            }
        }
    }
}
