/*
 * Adapter delegate that renders list items whose type equals attributeViewType, inflating
 * viewholder_attribute into a PackageAttributeViewHolder. Every holder it creates receives the
 * same sublink-click subject given to this adapter, and clearListeners is called on a holder when
 * it is recycled.
 */
package app.attributes

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.c_2
import n40.PackageAttributeItem
import o40.PackageAttributeViewHolder
import app.list.ListItem
import pl.qualano.R
import app.core.attributeViewType
import app.core.inflateLayout
import sb.AdapterDelegate

class PackageAttributeAdapter(
    private val packageAttributeSublinkClicks: c_2<Unit>
) : AdapterDelegate<PackageAttributeItem, ListItem, PackageAttributeViewHolder>() {

    override fun isForViewHolder(holder: RecyclerView.ViewHolder) = true

    /**
     * Matching uses only the item's type field and ignores the items list and position.
     */
    override fun isForViewType(item: ListItem, items: List<ListItem>, position: Int) = item.type == attributeViewType

    override fun onCreateViewHolder(parent: ViewGroup) = PackageAttributeViewHolder(parent.inflateLayout(R.layout.viewholder_attribute), packageAttributeSublinkClicks)

    override fun onBindViewHolder(item: PackageAttributeItem, holder: PackageAttributeViewHolder, payloads: MutableList<Any>) {
        // Payloads are ignored, so a partial update rebinds the whole item.
        holder.bindItem(item)
    }

    /**
     * The cast assumes that every recycled holder reaching this delegate is a
     * PackageAttributeViewHolder.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as PackageAttributeViewHolder).clearListeners()
    }
}
