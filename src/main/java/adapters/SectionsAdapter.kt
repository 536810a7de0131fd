package adapters

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.leanback.R
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import app.home.cards.Catalog
import app.home.cards.HomeSection
import app.home.cards.VodCard
import catalog.view.CatalogRow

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

    private fun cards(items: List<Any>) = ArrayObjectAdapter(SectionCardPresenter()).apply { addAll(0, items) }

    private class SectionCardPresenter : Presenter() {
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(ImageCardView(ContextThemeWrapper(parent.context, R.style.Theme_Leanback)).apply { isFocusable = true })

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            (viewHolder.view as ImageCardView).titleText = when (item) {
                is VodCard -> item.title
                else -> null
            }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
    }
}
