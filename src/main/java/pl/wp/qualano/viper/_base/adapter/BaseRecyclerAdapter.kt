/*
 * A RecyclerView adapter base that hands every view-type lookup, holder creation, binding and
 * holder lifecycle callback to one AdapterDelegatesManager, passing the current items list where a
 * position is involved. Subclasses register their delegates in configureDelegates, which runs
 * once, the first time adapterDelegates is read. submitItems sets both lists and then triggers a
 * full refresh.
 */
package pl.wp.qualano.viper._base.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

abstract class BaseRecyclerAdapter<ItemType>: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Items as last submitted; [items] may be replaced without changing them
    open var sourceItems: List<ItemType> = emptyList()

    /**
     * The list that getItemCount, getItemViewType and onBindViewHolder read; assigning it directly
     * sends no notify call, so the caller must notify RecyclerView itself.
     */
    var items: List<ItemType> = emptyList()

    /**
     * Built lazily, so configureDelegates runs on first use rather than inside this base
     * constructor, when subclass properties may not yet be initialised.
     */
    protected val adapterDelegates: AdapterDelegatesManager<List<ItemType>> by lazy {
        AdapterDelegatesManager<List<ItemType>>().also {
            configureDelegates(it)
        }
    }

    override fun getItemCount() = items.size

    //region getItemViewType
    override fun getItemViewType(position: Int): Int {
        return adapterDelegates.getItemViewType(items, position)
    }
    //endregion

    //region onCreateViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return adapterDelegates.onCreateViewHolder(parent, viewType)
    }
    //endregion

    //region onBindViewHolder
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        adapterDelegates.onBindViewHolder(items, position, holder)
    }
    //endregion

    //region onFailedToRecycleView
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return adapterDelegates.onFailedToRecycleView(holder)
    }
    //endregion

    //region onViewAttachedToWindow
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        return adapterDelegates.onViewAttachedToWindow(holder)
    }
    //endregion

    //region onViewDetachedFromWindow
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        return adapterDelegates.onViewDetachedFromWindow(holder)
    }
    //endregion

    //region onViewRecycled
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        return adapterDelegates.onViewRecycled(holder)
    }
    //endregion

    open fun submitItems(value: List<ItemType>) {
        sourceItems = value
        items = value
        // Redraws every row with no diffing, so animations and scroll anchoring for individual
        // changes are lost.
        notifyDataSetChanged()
    }

    /**
     * Called exactly once, with the manager that later receives all adapter callbacks.
     */
    protected abstract fun configureDelegates(delegates: AdapterDelegatesManager<List<ItemType>>)

}
