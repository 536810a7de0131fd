/*
 * Turns menu items into header rows for a sheet adapter: VOD items become slug-carrying header
 * items, default items plain ones, both built from the item's id and name.
 */
package tv.menu

import androidx.leanback.widget.c1_2
import androidx.leanback.widget.k0_2
import app.tv.rows.HeaderItem
import app.tv.rows.SlugHeaderItem
import pl.wp.qualano.viper.androidtv.main.MenuItem
import sheet.SheetAdapter

class MenuItemAdapter : SheetAdapter<c1_2>() {

    init {
        p(true)
    }

    fun setMenuItems(menuItemList: List<MenuItem>) {
        setItems(menuItemList.map {
            // The when is an expression without else, so these two cases must cover every
            // MenuItem.
            when (it) {
                is MenuItem.VodMenuItem -> SlugHeaderItem(
                    headerItem = k0_2(it.itemId, it.itemName),
                    slug = it.slug
                )
                is MenuItem.DefaultMenuItem -> HeaderItem(k0_2(it.itemId, it.itemName))
            }
        })
    }
}
