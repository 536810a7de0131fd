package adapters

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import app.home.cards.Catalog
import app.home.cards.HomeSection
import catalog.view.CatalogRow
import pl.wp.qualano.viper.androidtv._util.adapter.row.DefaultRowAdapter

/**
 * Rows of the TV VOD page: one row of cards for each VOD section, and for each catalog section a
 * [CatalogRow], whose button opens the catalog.
 */
class SectionsAdapter : ArrayObjectAdapter(ListRowPresenter()) {

    fun setSections(sections: List<HomeSection>) {
        setItems(sections.map(::toRow), null)
    }

    fun clearSections() {
        clear()
    }

    private fun toRow(section: HomeSection): ListRow = when (section) {
        is HomeSection.Vods -> ListRow(HeaderItem(section.title), cards(section.cards))
        is HomeSection.Catalog -> CatalogRow(Catalog(section.title, section.mainCategoryId))
    }

    private fun cards(items: List<Any>) = DefaultRowAdapter().apply { addAll(0, items) }
}
