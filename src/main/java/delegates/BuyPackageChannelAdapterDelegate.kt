/*
 * Shows each BuyPackageChannelItem of a package's list as a single text view holding the channel
 * preview's name.
 */
package delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.buypackage2.BuyPackageChannelItem
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import pl.qualano.R

/**
 * A channel of the package, by its name.
 */
class BuyPackageChannelAdapterDelegate : AdapterDelegate<List<ListItem>>() {

    override fun isForViewType(items: List<ListItem>, position: Int) = items[position] is BuyPackageChannelItem

    /**
     * An anonymous holder is enough because bind writes straight to the root view, which must be a
     * TextView; any other root would fail the cast in bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_buy_package_channel, parent, false)) {}

    override fun onBindViewHolder(items: List<ListItem>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder.itemView as TextView).text = (items[position] as BuyPackageChannelItem).channelPreview.name
    }
}
