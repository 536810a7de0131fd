/*
 * Items are the same entry when type and id match. Their contents are equal only under full
 * equality, so a change in any field is reported as an update.
 */
package playlist.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.list.ListItem

class ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        oldItem.type == newItem.type && oldItem.id == newItem.id

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
        oldItem == newItem
}
