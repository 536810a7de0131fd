package listitems

import app.list.ListItem

class LoadingItem : ListItem {
    override val id = selectableId
    override val type = selectableType
    var isSelected = false

    /**
     * Equality depends only on isSelected; id and type stay fixed across selection changes.
     */
    override fun equals(other: Any?) =
            when (other) {
                is LoadingItem -> other.isSelected == isSelected
                else -> false
            }

    override fun hashCode() =
            type * 31 +
                    isSelected.hashCode()
}
