package pl.wp.qualano.viper.androidtv.main.adapter

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ListRowPresenter
import app.tv.rows.HeaderItem
import app.tv.rows.SlugHeaderItem
import pl.wp.qualano.viper.androidtv.main.MenuItem2
import androidx.leanback.widget.HeaderItem as LeanbackHeaderItem

/**
 * The browse screen's pages: one header row a menu item, a VOD item's row carrying its slug.
 */
class AtvPageAdapter : ArrayObjectAdapter(ListRowPresenter()) {

    fun setItems(items: List<MenuItem2>) {
        setItems(items.map { item ->
            val header = LeanbackHeaderItem(item.id.toLong(), item.name)
            when (item) {
                is MenuItem2.VodMenuItem -> SlugHeaderItem(header, item.slug)
                is MenuItem2.DefaultMenuItem -> HeaderItem(header)
            }
        }, null)
    }
}
