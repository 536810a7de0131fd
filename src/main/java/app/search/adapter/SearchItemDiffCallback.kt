package app.search.adapter

import androidx.recyclerview.widget.i_2
import app.list.ListItem

/**
 * Items are the same entry when both type and id match; contents are compared with equals.
 */
class SearchItemDiffCallback : i_2.f_2<ListItem>() {
    override fun a(oldItem: ListItem, newItem: ListItem): Boolean = oldItem == newItem

    override fun b(oldItem: ListItem, newItem: ListItem): Boolean =
        oldItem.type == newItem.type && oldItem.id == newItem.id
}
