/*
 * Loads one channel by the id from the saved state and turns the result into the dialog's UI
 * state. Loading starts in init, inside viewModelScope. The channel stream passes through
 * RxJava-to-Flow conversion and the injected dispatcher, then is wrapped as Result2. Errors are
 * reported to ErrorHandler before each result is mapped to a ChannelNotSubscribedState. Opening
 * the package choice sets the Initial state so the dialog closes, then hands off to the navigator.
 */
package pl.wp.qualano.viper.androidtv.channel_not_subscribed

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import app.logging2.LoggerHub
import app.navigation.Navigator2
import pl.wp.qualano.data.Result2
import pl.wp.qualano.data.asResult
import pl.wp.qualano.data.doOnError
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.usecase.GetChannelById
import app.scheduler.SchedulerProvider

@HiltViewModel
class ChannelNotSubscribedDialogViewModel @Inject constructor(
    log: LoggerHub,
    getChannelById: GetChannelById,
    dispatchersProvider: SchedulerProvider,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator2,
    coroutineExceptionHandler: CoroutineExceptionHandler
) : ViewModel() {

    private val channelId: String by lazy {
        // This is first read inside the init coroutine, so a missing argument throws
        // IllegalStateException there, and the injected exception handler gets it instead of the
        // constructor.
        checkNotNull(savedStateHandle.get<String>("channel_not_subscribed_channel_id"))
    }

    /**
     * Starts at Loading, so the dialog shows the spinner before the first result arrives.
     */
    private val uiState = MutableStateFlow<ChannelNotSubscribedState>(ChannelNotSubscribedState.Loading)
    val state: StateFlow<ChannelNotSubscribedState> = uiState

    init {
        // Uses the injected exception handler for anything thrown in this coroutine, including the
        // missing-id check above.
        viewModelScope.launch(coroutineExceptionHandler) {
            // flowOn moves the upstream fetch onto the context from computationScheduler(), while
            // collection and emit stay in viewModelScope.
            getChannelById.getChannel(channelId)
                    .toObservable()
                    .asFlow()
                    .flowOn(dispatchersProvider.computationScheduler())
                    .asResult()
                    .doOnError(pl.wp.qualano.util.ErrorHandler::report)
                    .map(::toUiState)
                    .collect { uiState.emit(it) }
        }
    }

    fun onChoosePackageOpened() {
        // Initial is set before navigating, so the composable's Initial branch dismisses the
        // dialog on its next recomposition.
        uiState.value = ChannelNotSubscribedState.Initial
        navigator.navigateTo(ChannelNotSubscribedNoOp)
    }

    /**
     * Maps each Result2 case to the matching UI state one to one; on success the channel's
     * thumbnail is used as the logo URL.
     */
    private fun toUiState(result: Result2<Channel>) = when (result) {
        Result2.Loading -> ChannelNotSubscribedState.Loading
        is Result2.Error -> ChannelNotSubscribedState.LoadFailed(result.throwable)
        is Result2.Success -> ChannelNotSubscribedState.Success(
            channelName = result.data.name,
            channelLogoUrl = result.data.thumbnail
        )
    }

    companion object
}
