package app.tv.carousel

import androidx.leanback.widget.d_2
import androidx.leanback.widget.m1_2

class InfiniteLoopAdapter(presenter: m1_2) : d_2(presenter) {

    init {
        p(true)
    }

    /**
     * Wraps the requested index into the real item range, so index 7 over 3 items returns item 1.
     */
    override fun a(index: Int): Any {
        return super.a(index % super.r())
    }

    /**
     * Ids come from item hash codes, so repeated positions share an id.
     */
    override fun b(position: Int): Long {
        return a(position).hashCode().toLong()
    }

    // Reports a practically endless size so the row keeps scrolling around the real items
    override fun r(): Int {
        val actualSize = super.r()
        // An empty backing list reports zero, which avoids a modulo by zero in the lookup.
        return if (actualSize > 0) Int.MAX_VALUE else 0
    }
}
