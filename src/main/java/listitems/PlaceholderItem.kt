/*
 * Placeholder row: any PlaceholderItem equals any other, and its hash is the fixed type value.
 */
package listitems

import app.list.ListItem

class PlaceholderItem : ListItem {
    override val id = placeholderId
    override val type = placeholderType

    override fun equals(other: Any?) =
            when (other) {
                is PlaceholderItem -> true
                else -> false
            }

    override fun hashCode() =
            type
}
