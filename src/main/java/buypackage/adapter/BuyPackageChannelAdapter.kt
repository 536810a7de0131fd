/*
 * Shows channel items cut off at a fixed count until expand() is called, after which every item is
 * shown. Items arrive through the inherited async differ, and rows are drawn by the delegate
 * registered in init.
 */
package buypackage.adapter

import androidx.recyclerview.widget.AsyncDifferConfig
import app.buypackage2.BuyPackageChannelItem
import delegates.BuyPackageChannelAdapterDelegate
import app.list.ListItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class BuyPackageChannelAdapter constructor(
    differConfig: AsyncDifferConfig<ListItem>,
    delegatesManager: AdapterDelegatesManager<List<ListItem>>,
    buyPackageChannelAdapterDelegate: BuyPackageChannelAdapterDelegate,
    val itemsCountWhenNotExpanded: Int
) : AsyncListDifferDelegationAdapter<ListItem>(differConfig, delegatesManager) {

    private var expanded = false

    fun expand() {
        expanded = true
        // expanded is set first so that itemCount already returns the full size; with 10 items and
        // a limit of 3, this inserts 7 rows starting at position 3.
        notifyItemRangeInserted(itemsCountWhenNotExpanded, itemCount - itemsCountWhenNotExpanded)
    }

    init {
        setHasStableIds(true)
        delegatesManager.addDelegate(
            BuyPackageChannelItem::class.java.hashCode(),
            buyPackageChannelAdapterDelegate
        )
    }

    // Until expanded, only the first itemsCountWhenNotExpanded items are shown.
    override fun getItemCount(): Int {
        // With a limit of 3 and no expansion, 10 items report 3, while 2 items report 2 because
        // the limit exceeds the list.
        return if (expanded || itemsCountWhenNotExpanded > items.size) {
            super.getItemCount()
        } else {
            itemsCountWhenNotExpanded
        }
    }

    /**
     * Stable ids are turned on in init, so each item's id must be unique in the list.
     */
    override fun getItemId(position: Int): Long = items[position].id.toLong()
}
