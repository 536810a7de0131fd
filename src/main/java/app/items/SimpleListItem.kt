/*
 * A list item of the seventh class id whose id equals its type, so every instance equals every
 * other.
 */
package app.items

import app.core.ClassIdRegistry
import app.list.ListItem

class SimpleListItem : ListItem {
    override val type: Int = ClassIdRegistry.classIdSeventh
    override val id: Int = type

    override fun equals(other: Any?): Boolean = other is SimpleListItem
    override fun hashCode(): Int = id
}
