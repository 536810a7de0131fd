/*
 * Shows a channel's day programmes: each EpgProgramItem is bound to an EpgProgramViewHolder.
 * Recycling cancels the holder's progress subscription.
 */
package app.epg6.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.epg.view.EpgProgramViewHolder
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import epg.EpgProgramItem
import pl.qualano.R

/**
 * Binds EpgProgramItem rows of a channel's day list to EpgProgramViewHolder.
 */
class EpgProgramDelegate : AdapterDelegate<List<ListItem>>() {

    override fun isForViewType(items: List<ListItem>, position: Int) = items[position] is EpgProgramItem

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        EpgProgramViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_epg_program, parent, false))

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as EpgProgramViewHolder).apply {
            // bind must come first so that rebind works on the item of this position and not on
            // the previous one.
            bind(items[position] as EpgProgramItem)
            rebind()
        }
    }

    /**
     * Stops the progress updates of the item the holder showed before it is reused.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as EpgProgramViewHolder).cancelProgressSubscription()
    }
}
