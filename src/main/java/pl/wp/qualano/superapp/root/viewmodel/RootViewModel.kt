/*
 * Reports app focus to analytics by pairing the latest focus state with each page set after it.
 * Collection starts in init and lasts as long as viewModelScope, and setCurrentPage feeds the page
 * flow.
 */
package pl.wp.qualano.superapp.root.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.focus.FocusEvent
import pl.wp.qualano.superapp.root.model.SuperAppPage
import pl.wp.qualano.superapp.root.usecase.AnalyticsTracker
import pl.wp.qualano.superapp.root.usecase.ObserveAppFocusState

internal class RootViewModel(
    logFocusState: AnalyticsTracker,
    coroutineExceptionHandler: CoroutineExceptionHandler,
    observeAppFocusState: ObserveAppFocusState,
    val pageChangeRequests: Channel<SuperAppPage>,
) : ViewModel() {

    /**
     * StateFlow skips a value equal to the current one, so setting the same page twice tracks only
     * one event.
     */
    private val currentPage = MutableStateFlow<SuperAppPage?>(null)

    /**
     * A new focus state restarts the inner flow, and its replay of the already set page is
     * dropped, so events come only from pages set afterward.
     */
    private val focusEvents: Flow<FocusEvent> = observeAppFocusState()
        .distinctUntilChanged()
        // Retrigger event on new page being set
        .flatMapLatest { state ->
            currentPage.filterNotNull()
                .map { FocusEvent(state, it) }
                // Drop the first emission of the current page
                .drop(1)
        }

    init {
        // Tracking errors go to the given handler.
        viewModelScope.launch(coroutineExceptionHandler) {
            focusEvents.collect { event -> logFocusState.track(event) }
        }
    }

    fun setCurrentPage(page: SuperAppPage) {
        currentPage.value = page
    }
}
