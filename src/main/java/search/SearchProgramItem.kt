/*
 * Expandable list row for a program search result, whose equality and hash combine the result with
 * the expanded flag.
 */
package search

import app.core.ClassIdRegistry
import app.epg3.EpgItem
import app.list.ExpandableListItem

class SearchProgramItem(
        val searchResult: EpgItem.ProgramEpg,
        override var isExpanded: Boolean = false
) : ExpandableListItem {

    /**
     * The id uses only the search result's hash, so it stays the same when isExpanded flips, while
     * equals and hashCode change.
     */
    override val id = searchResult.hashCode()
    override val type = ClassIdRegistry.classIdNinth

    override fun equals(other: Any?) =
            when {
                this === other -> true
                other is SearchProgramItem ->
                    searchResult == other.searchResult &&
                            isExpanded == other.isExpanded
                else -> false
            }

    override fun hashCode() =
            searchResult.hashCode() * 31 +
                    isExpanded.hashCode()

    override fun toString(): String {
        return "SearchProgramItem(searchResult=$searchResult, isExpanded=$isExpanded)"
    }
}
