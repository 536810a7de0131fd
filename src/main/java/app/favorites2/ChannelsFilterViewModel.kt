/*
 * Turns the RxJava stream of the selected channels filter into a StateFlow for the UI and forwards
 * user choices to an item consumer. Reading and publishing are separate paths, so a published
 * filter appears in the state only once the upstream observable emits it.
 */
package app.favorites2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.ItemConsumer
import io.reactivex.Observable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx2.asFlow
import pl.wp.qualano.data.entity.ChannelsFilter

class ChannelsFilterViewModel(
    selectedChannelsFilter: Observable<ChannelsFilter>,
    private val channelsFilterChanges: ItemConsumer<ChannelsFilter>
) : ViewModel() {

    /**
     * Holds ALL until the Rx source emits, and keeps the upstream subscribed for 2000 ms after the
     * last collector leaves.
     */
    val channelsFilterState: StateFlow<ChannelsFilter> = selectedChannelsFilter
        .asFlow()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(2000), ChannelsFilter.ALL)

    fun publishChannelsFilter(channelsFilter: ChannelsFilter) {
        channelsFilterChanges.onNext(channelsFilter)
    }
}
