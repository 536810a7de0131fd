package app.tv.carousel

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.Presenter

class InfiniteLoopAdapter(presenter: Presenter) : ArrayObjectAdapter(presenter) {

    init {
        setHasStableIds(true)
    }

    /**
     * Wraps the requested index into the real item range, so index 7 over 3 items returns item 1.
     */
    override fun get(index: Int): Any {
        return super.get(index % super.size())
    }

    /**
     * Ids come from item hash codes, so repeated positions share an id.
     */
    override fun getId(position: Int): Long {
        return get(position).hashCode().toLong()
    }

    // Reports a practically endless size so the row keeps scrolling around the real items
    override fun size(): Int {
        val actualSize = super.size()
        // An empty backing list reports zero, which avoids a modulo by zero in the lookup.
        return if (actualSize > 0) Int.MAX_VALUE else 0
    }
}
