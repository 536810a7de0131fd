package listitems

import app.list.ListItem

class LoadingItem : ListItem {
    override val id = selectableId
    override val type = selectableType
    var isLoading = false

    /**
     * Equality depends only on isLoading; id and type stay fixed across selection changes.
     */
    override fun equals(other: Any?) =
            when (other) {
                is LoadingItem -> other.isLoading == isLoading
                else -> false
            }

    override fun hashCode() =
            type * 31 +
                    isLoading.hashCode()
}
