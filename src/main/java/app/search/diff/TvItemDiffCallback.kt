/*
 * Compares old and new list snapshots so DiffUtil can compute the smallest set of row updates.
 */
package app.search.diff

import androidx.recyclerview.widget.DiffUtil

import app.list.ListItem

class TvItemDiffCallback(private val oldItemTvs: List<ListItem>, private val newItemTvs: List<ListItem>) : DiffUtil.Callback() {

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItemTvs[oldItemPosition] == newItemTvs[newItemPosition]

    /**
     * Only the type counts as identity, so any two items sharing a type pair up as one row, and
     * areContentsTheSame then uses equals to decide whether that row is rebound.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItemTvs[oldItemPosition].type == newItemTvs[newItemPosition].type

    override fun getNewListSize(): Int = newItemTvs.size

    override fun getOldListSize(): Int = oldItemTvs.size
}
