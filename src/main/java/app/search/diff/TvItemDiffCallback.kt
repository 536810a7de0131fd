package app.search.diff

import androidx.recyclerview.widget.i_2

import app.list.ListItem

class TvItemDiffCallback(private val oldItemTvs: List<ListItem>, private val newItemTvs: List<ListItem>) : i_2.b_2() {

    /**
     * Contents match only when the items are equal.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItemTvs[oldItemPosition] == newItemTvs[newItemPosition]

    /**
     * Two positions count as the same entry when their types match, so items of equal type compare
     * as one entry.
     */
    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItemTvs[oldItemPosition].type == newItemTvs[newItemPosition].type

    override fun d(): Int = newItemTvs.size

    override fun e(): Int = oldItemTvs.size
}
