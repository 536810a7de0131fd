/*
 * A delegation adapter for FeatureItem lists that registers FeatureItemDelegate under the class's
 * hash code and reports stable ids.
 */
package app.adapter

import app.feature.list.FeatureItemDelegate
import app.feature.FeatureItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter

class ItemListAdapter(adapterDelegateManager: AdapterDelegatesManager<List<FeatureItem>>) :
    ListDelegationAdapter<List<FeatureItem>>(adapterDelegateManager) {

    init {
        setHasStableIds(true)
        adapterDelegateManager.addDelegate(FeatureItem::class.java.hashCode(), FeatureItemDelegate())
    }

    override fun getItemId(position: Int): Long {
        // Uses the item's id, and falls back to the position when the list or the id is null.
        return (items?.get(position)?.id ?: position).toLong()
    }
}
