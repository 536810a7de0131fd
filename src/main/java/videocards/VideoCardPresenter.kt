/*
 * Leanback presenter that gives each holder a new SettingsOptionCardView, fills it from a
 * SettingsCard on bind and clears it on unbind, so a recycled view keeps no earlier card's
 * content.
 */
package videocards

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.home.cards.SettingsCard
import pl.wp.qualano.viper.androidtv.live_tv.adapter.cards.settings.SettingsOptionCardView

/**
 * Shows the settings cards of the TV rows (login, add favourites ...) as [SettingsOptionCardView]s.
 */
class VideoCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(SettingsOptionCardView(parent.context))

    /**
     * Both casts are unchecked: the row must hold only SettingsCard items, and any other item
     * throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as SettingsOptionCardView).bindCard(item as SettingsCard)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as SettingsOptionCardView).clearContent()
    }
}
