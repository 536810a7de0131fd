/*
 * Adapts EPG channel list items to EpgChannelViewHolder instances: c builds each holder with the
 * shared image loader and the three subjects, a accepts items of the channel schedule view type,
 * and b binds them as EpgChannelItem. The e, f and g overrides forward holder callbacks to
 * refreshChannel, disposeSubscriptions and hideProgressBars.
 */
package melsalix

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import channelitems.ChannelScheduleType
import channelitems.EpgChannelItem
import app.epg.channel.EpgChannelViewHolder
import core.inflate
import app.image.ImageLoader
import app.list.ListItem
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import sb.c_2

public class EpgChannelListAdapter(
    public val channelVisibilities: io.reactivex.subjects.c_2<EpgChannelItem>,
    public val channelClicks: io.reactivex.subjects.c_2<EpgChannel>,
    public val playChannelClicks: io.reactivex.subjects.c_2<EpgChannel>,
    public val imageLoader: ImageLoader,
) : c_2<List<ListItem>>() {

    override fun d(viewHolder: RecyclerView.ViewHolder): Boolean {
        return true
    }

    /**
     * e, f and g cast unconditionally, so a holder of any other type passed here throws
     * ClassCastException.
     */
    override fun e(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as EpgChannelViewHolder).refreshChannel()
    }

    override fun f(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as EpgChannelViewHolder).disposeSubscriptions()
    }

    override fun g(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as EpgChannelViewHolder).hideProgressBars()
    }

    override fun a(items: List<ListItem>, position: Int): Boolean {
        return items[position].getType() == ChannelScheduleType.viewType()
    }

    /**
     * Payloads are ignored, so every call rebinds the whole channel; the item at position must be
     * an EpgChannelItem or the cast fails.
     */
    override fun b(
        items: List<ListItem>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        (viewHolder as EpgChannelViewHolder).bindChannel(items[position] as EpgChannelItem)
    }

    override fun c(parent: ViewGroup): EpgChannelViewHolder {
        return EpgChannelViewHolder(parent.inflate(R.layout.viewholder_epg_channel), imageLoader, channelVisibilities, channelClicks, playChannelClicks)
    }

}
