/*
 * A leanback ListRow that holds exactly one Catalog in its own adapter and takes its row id from
 * the hash of the catalog title.
 */
package catalog.view

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRow
import app.home.cards.Catalog
import app.tv.rows.CardDiffCallback

class CatalogRow(
    val catalog: Catalog,
    adapter: ArrayObjectAdapter = ArrayObjectAdapter(CatalogPresenter())
) : ListRow(
    catalog.title.hashCode().toLong(),
    null,
    adapter
) {
    init {
        val diffUtil = CardDiffCallback()
        adapter.setItems(listOf(catalog), diffUtil)
    }

    /**
     * Two rows are equal when both title and mainCategoryId match. hashCode uses only the title,
     * which stays consistent because equal rows always share a title.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogRow) return false
        if (catalog.title != other.catalog.title) return false
        if (catalog.mainCategoryId != other.catalog.mainCategoryId) return false
        return true
    }

    override fun hashCode(): Int {
        return catalog.title.hashCode()
    }
}
