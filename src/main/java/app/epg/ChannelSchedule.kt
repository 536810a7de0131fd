/*
 * Models one guide row, a channel with its programmes, and the adapter delegate that shows it. The
 * delegate hands every EpgChannelViewHolder the same three subjects, so all rows report
 * visibility, clicks and play clicks into shared streams. Binding runs in a fixed order: progress
 * bars are hidden only for channels without a pilotId, then bindChannel, then refreshChannel.
 * Recycling disposes the holder's subscriptions.
 */
package app.epg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.epg.channel.EpgChannelViewHolder
import app.image.ImageLoader
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram

/**
 * A channel row of the guide with its programs; null programs mean they are still loading.
 */
class ChannelSchedule(val channel: EpgChannel) : ListItem {
    /**
     * Every ChannelSchedule shares one view type, so the adapter sends all of them to
     * ChannelScheduleDelegate.
     */
    override val type = ChannelScheduleViewType.viewType()
    override val id = channel.id

    /**
     * Only setPrograms writes this, and readers see null until a list is set.
     */
    var programs: List<EpgProgram>? = null
        private set

    fun setPrograms(programs: List<EpgProgram>?) {
        this.programs = programs
    }
}

object ChannelScheduleViewType {
    /**
     * Computed from the class, not from an instance, so it is the same number for every row.
     */
    fun viewType() = ChannelSchedule::class.hashCode()
}

/**
 * Binds ChannelSchedule rows to EpgChannelViewHolder, passing on its visibility, click and play
 * events.
 */
internal class ChannelScheduleDelegate(
    private val channelVisibilities: PublishSubject<ChannelSchedule>,
    private val channelClicks: PublishSubject<EpgChannel>,
    private val playChannelClicks: PublishSubject<EpgChannel>,
    private val imageLoader: ImageLoader
) : AdapterDelegate<List<ListItem>>() {

    override fun isForViewType(items: List<ListItem>, position: Int) = items[position] is ChannelSchedule

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = EpgChannelViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.viewholder_epg_channel, parent, false),
        imageLoader, channelVisibilities, channelClicks, playChannelClicks
    )

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val item = items[position] as ChannelSchedule
        (holder as EpgChannelViewHolder).apply {
            // A channel that has a pilotId keeps its progress bars as the holder left them.
            if (item.channel.pilotId == null) hideProgressBars()
            bindChannel(item)
            refreshChannel()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as EpgChannelViewHolder).disposeSubscriptions()
    }
}
