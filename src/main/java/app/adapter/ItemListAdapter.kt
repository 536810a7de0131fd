package app.adapter

import e10.FeatureItemDelegate
import f10.FeatureItem
import sb.d_2
import sb.f_2

internal class ItemListAdapter(adapterDelegateManager: d_2<List<FeatureItem>>) :
    f_2<List<FeatureItem>>(adapterDelegateManager) {

    init {
        // Stable ids let the list keep item animations across refreshes, which relies on getItemId
        // returning a unique id per item.
        setHasStableIds(true)
        adapterDelegateManager.a(FeatureItem::class.java.hashCode(), FeatureItemDelegate())
    }

    override fun getItemId(position: Int): Long {
        // With no list, or a null id, the position is used instead, so such ids shift whenever
        // items move.
        return (b?.get(position)?.id ?: position).toLong()
    }
}
