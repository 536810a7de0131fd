package channel.list.adapter

import android.content.Context
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.recyclerview.widget.RecyclerView
import app.ui.theme.AppTheme
import io.reactivex.subjects.c_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.l_2
import pl.wp.qualano.data.entity.Channel

/**
 * Each holder owns its state flow; it starts with an empty Channel and no EPG until the adapter
 * pushes a real state.
 */
internal class ChannelViewHolder(
    context: Context,
    channelClicks: c_2<Channel>,
    epgClicks: c_2<Channel>,
    val state: l_2<ChannelState> = MutableStateFlow(
        ChannelState(channel = Channel(), simpleEpg = null)
    ),
) : RecyclerView.ViewHolder(
    ComposeView(context).apply {
        /**
         * The composition is disposed once the view leaves the window, so a recycled holder
         * rebuilds it on reattach.
         */
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        setContent {
            AppTheme {
                // Every new value emitted into state recomposes the row, so rebinding only needs
                // to replace that value.
                val currentState by state.collectAsState()
                // Clicks are forwarded into the subjects, and subscribers handle them outside
                // Compose.
                ChannelView(
                    channelState = currentState,
                    onEpgClick = { channel ->
                        epgClicks.onNext(channel)
                    },
                    onChannelClick = { channel ->
                        channelClicks.onNext(channel)
                    },
                )
            }
        }
    }
)
