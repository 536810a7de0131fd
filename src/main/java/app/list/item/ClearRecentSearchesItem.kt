/*
 * Single list entry whose id reuses its type, as only one instance exists.
 */
package app.list.item

import app.core.ClassIdRegistry
import app.list.ListItem

object ClearRecentSearchesItem : ListItem {
    override val type: Int = ClassIdRegistry.classIdTwelfth
    override val id: Int = type
}
