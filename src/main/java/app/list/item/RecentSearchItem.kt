/*
 * List entry wrapping a RecentSearch; its id is the title's hash, so entries with equal titles
 * share an id.
 */
package app.list.item

import app.core.ClassIdRegistry
import app.list.ListItem
import app.model.RecentSearch

data class RecentSearchItem(val recentSearch: RecentSearch) : ListItem {
    override val type: Int = ClassIdRegistry.classIdTenth
    override val id: Int = recentSearch.title.hashCode()
}
