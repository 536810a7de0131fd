/*
 * Adapter delegate that claims rows whose item type is EpgProgramItemType and builds an
 * EpgProgramViewHolder for each. It ties the holder's progress bar to the row lifecycle: attaching
 * rebinds, detaching cancels the progress subscription and recycling resets the bar.
 */
package epg.programlist

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.inflateLayout
import app.epg.view.EpgProgramViewHolder
import delegates.BaseItemDelegate
import app.list.ListItem
import pl.qualano.R
import programitem.EpgProgramItem
import programitem.EpgProgramItemType

class EpgProgramListDelegate : BaseItemDelegate<List<ListItem>>() {

    override fun createViewHolder(parent: ViewGroup) =
        EpgProgramViewHolder(parent.inflateLayout(R.layout.viewholder_epg_program))

    override fun isRecyclable(viewHolder: RecyclerView.ViewHolder) = true

    override fun onViewAttached(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as EpgProgramViewHolder).rebind()
    }

    override fun onViewDetached(viewHolder: RecyclerView.ViewHolder) =
        (viewHolder as EpgProgramViewHolder).cancelProgressSubscription()

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) =
        (viewHolder as EpgProgramViewHolder).resetProgressBar()

    /**
     * The casts in the other callbacks rely on this check sending only program items and their
     * holders here.
     */
    override fun isForViewType(items: List<ListItem>, position: Int) =
        items[position].type == EpgProgramItemType

    override fun onBindViewHolder(
        items: List<ListItem>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (viewHolder as EpgProgramViewHolder).bind(items[position] as EpgProgramItem)
    }
}
