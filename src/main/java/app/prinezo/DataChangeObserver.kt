/*
 * Sends RecyclerView adapter change notifications to one callback, so a single listener can react
 * to full refreshes, inserts, moves, removals and multi-item updates. Each override calls the base
 * observer before the callback.
 */
package app.prinezo

import androidx.recyclerview.widget.RecyclerView

class DataChangeObserver(private val onDataChanged: () -> Unit):RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        super.onChanged()
        onDataChanged()
    }

    /**
     * A single-item update never fires the callback: notifyItemChanged(5) arrives with itemCount 1
     * and is ignored, while notifyItemRangeChanged(0, 3) fires it.
     */
    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
        super.onItemRangeChanged(positionStart, itemCount)
        // call only on big changes, ignore small items changes one by one
        if(itemCount > 1) {
            onDataChanged()
        }
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        super.onItemRangeInserted(positionStart, itemCount)
        onDataChanged()
    }

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount)
        onDataChanged()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        super.onItemRangeRemoved(positionStart, itemCount)
        onDataChanged()
    }
}
