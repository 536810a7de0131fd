/*
 * Shows settings cards as one titled row, rebuilt with the title from the string resource on every
 * cards assignment.
 */
package tv.settings

import android.content.Context
import app.home.cards.SettingsCard
import pl.qualano.R
import app.tv.rows.CardRow
import sheet.SheetAdapter

class SettingsRowItem(private val context: Context) : SheetAdapter<CardRow>() {

    init {
        p(true)
    }

    /**
     * The initial empty list bypasses the setter, so no row appears until the first assignment;
     * assigning an empty list still adds one row with no cards.
     */
    var cards: List<SettingsCard> = emptyList()
        set(value) {
            field = value
            val title = context.getString(R.string.atv_row_title_settings)
            setItems(listOf(CardRow(title, value)))
        }
}
