/*
 * Wraps Compose content in a RecyclerView holder. Writing a new ChannelState into state makes the
 * composition redraw. Clicks inside the row are forwarded to the two Rx subjects.
 */
package channel.list.adapter

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import app.ui.theme.AppTheme
import io.reactivex.subjects.Subject
import kotlinx.coroutines.flow.MutableStateFlow
import pl.wp.qualano.data.entity.Channel

internal class ChannelViewHolder(
    context: Context,
    channelClicks: Subject<Channel>,
    epgClicks: Subject<Channel>,
    val state: MutableStateFlow<ChannelState> = MutableStateFlow(
        ChannelState(channel = Channel(), simpleEpg = null)
    ),
) : RecyclerView.ViewHolder(
    ComposeView(context).apply {
        /**
         * Disposes the composition when the view leaves the window, so detached holders stop
         * composing.
         */
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        setContent {
            AppTheme {
                // Collecting the flow as state makes every new value trigger recomposition.
                val currentState by state.collectAsState()
                // onChannelSelected feeds epgClicks, while a row click feeds channelClicks.
                ChannelView(
                    item = currentState,
                    onChannelSelected = { channel ->
                        epgClicks.onNext(channel)
                    },
                    onChannelRowClick = { channel ->
                        channelClicks.onNext(channel)
                    },
                )
            }
        }
    }
)
