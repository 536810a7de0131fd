/*
 * Two rows count as the same entry when type and id match, and as unchanged only when they are
 * fully equal.
 */
package app.search.adapter

import androidx.recyclerview.widget.DiffUtil
import app.list.ListItem

class SearchItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        oldItem.type == newItem.type && oldItem.id == newItem.id
}
