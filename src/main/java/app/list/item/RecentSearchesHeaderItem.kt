/*
 * Single header entry; its id equals its type because only one exists.
 */
package app.list.item

import app.core.ClassIdRegistry
import app.list.ListItem

object RecentSearchesHeaderItem : ListItem {
    override val type: Int = ClassIdRegistry.classIdEleventh
    override val id: Int = type
}
