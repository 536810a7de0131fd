/*
 * Routes every RecyclerView adapter callback to an AdapterDelegatesManager, which subclasses fill
 * in registerDelegates. The current items list is the data for view types and binding. submitList
 * replaces both sourceItems and items with the same list, then redraws everything with
 * notifyDataSetChanged. Assigning items directly changes what is shown without any notification.
 */
package adapters

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager

abstract class DelegatingAdapter<ItemType: Any> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    open var sourceItems = emptyList<ItemType>()
        protected set

    var items = emptyList<ItemType>()

    /**
     * Lazy creation runs the abstract registerDelegates on first use, not during base
     * construction, when subclass properties would still be uninitialized.
     */
    val delegatesManager: AdapterDelegatesManager<List<ItemType>> by lazy { createDelegatesManager() }

    private fun createDelegatesManager(): AdapterDelegatesManager<List<ItemType>> {
        val delegatesManager = AdapterDelegatesManager<List<ItemType>>()
        registerDelegates(delegatesManager)

        return delegatesManager
    }

    abstract fun registerDelegates(delegatesManager: AdapterDelegatesManager<List<ItemType>>)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return delegatesManager.getItemViewType(items, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        delegatesManager.onBindViewHolder(items, position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        delegatesManager.onCreateViewHolder(parent, viewType)

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder) =
        delegatesManager.onFailedToRecycleView(holder)

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        delegatesManager.onViewRecycled(holder)
    }

    /**
     * Open, so subclasses can submit lists differently; here the whole list is rebound with no
     * diffing.
     */
    open fun submitList(items: List<ItemType>) {
        sourceItems = items
        this.items = items
        notifyDataSetChanged()
    }
}
