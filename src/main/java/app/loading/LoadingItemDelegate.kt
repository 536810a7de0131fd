/*
 * A list adapter delegate that takes items whose type equals ClassIdRegistry.classIdSeventh and
 * shows them with the loading layout. Binding does nothing, so each such row stays as inflated.
 */
package app.loading

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.qualano.R
import delegates.BaseItemDelegate
import app.core.ClassIdRegistry
import app.core.inflateLayout
import app.list.ListItem
import app.viewholder.ItemViewHolder

class LoadingItemDelegate : BaseItemDelegate<List<ListItem>>() {

    override fun isForViewType(items: List<ListItem>, position: Int): Boolean {
        // Indexes the list directly, so position must lie within its bounds.
        return items[position].type == ClassIdRegistry.classIdSeventh
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflateLayout = parent.inflateLayout(R.layout.viewholder_loading, false)
        return ItemViewHolder(inflateLayout)
    }

    override fun onBindViewHolder(
        items: List<ListItem>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
    }
}
