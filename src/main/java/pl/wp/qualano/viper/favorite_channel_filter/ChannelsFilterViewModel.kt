/*
 * Exposes the selected channel filter as a StateFlow built from an Rx stream, and passes the
 * user's choices to a separate consumer.
 */
package pl.wp.qualano.viper.favorite_channel_filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.reactivex.Observable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx2.asFlow
import pl.wp.qualano.data.entity.ChannelsFilter
import app.core.ItemConsumer
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ChannelsFilterViewModel @Inject constructor(
    selectedChannelsFilter: Observable<ChannelsFilter>,
    private val channelsFilterChanges: ItemConsumer<ChannelsFilter>
) : ViewModel() {
    /**
     * Reads ChannelsFilter.ALL until the observable emits; WhileSubscribed(2000) keeps the
     * upstream subscription for two seconds after the last collector stops, so a quick
     * re-collection reuses it.
     */
    val filterState = selectedChannelsFilter.asFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(2000),
        ChannelsFilter.ALL
    )

    fun selectFilter(channelsFilter: ChannelsFilter) {
        channelsFilterChanges.onNext(channelsFilter)
    }
}
