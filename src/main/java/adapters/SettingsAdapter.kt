/*
 * Builds the TV settings page as a single ListRow whose cards are drawn by a nested presenter.
 * setItems wraps the given cards in one row adapter and replaces every row with that row; the
 * presenter then binds each SettingsCard's title string, subtitle, icon drawable and background
 * colour onto a focusable ImageCardView.
 */
package adapters

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.leanback.R
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.Presenter
import app.home.cards.SettingsCard

/**
 * The TV settings page's one row of cards, each with its icon, title and subtitle.
 */
class SettingsAdapter : ArrayObjectAdapter(ListRowPresenter()) {

    fun setItems(cards: List<SettingsCard>) {
        // Each call replaces the previous row instead of adding one, and an empty list still gives
        // one row, with no cards.
        setItems(listOf(ListRow(ArrayObjectAdapter(SettingsCardPresenter()).apply { addAll(0, cards) })), null)
    }

    private class SettingsCardPresenter : Presenter() {
        /**
         * Wrapping the parent's context in the Leanback theme supplies the card styles that
         * ImageCardView reads.
         */
        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(ImageCardView(ContextThemeWrapper(parent.context, R.style.Theme_Leanback)).apply { isFocusable = true })

        override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
            // setItems puts only SettingsCard items in this row, so this cast holds for them.
            val card = item as SettingsCard
            with(viewHolder.view as ImageCardView) {
                titleText = context.getString(card.titleResId)
                contentText = card.subtitle
                mainImage = ContextCompat.getDrawable(context, card.iconResource)
                setBackgroundColor(ContextCompat.getColor(context, card.backgroundColorResId))
            }
        }

        override fun onUnbindViewHolder(viewHolder: ViewHolder) = Unit
    }
}
