/*
 * Builds leanback cards for a row, each a new RegisterCardView made from the parent's context.
 */
package androidtv.cards

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import pl.wp.qualano.viper.androidtv.live_tv.adapter.cards.register.RegisterCardView

class RegisterCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        val card = RegisterCardView(parent.context)
        return Presenter.ViewHolder(card)
    }

    /**
     * Binding does nothing, so no data from the item reaches the card.
     */
    override fun onBindViewHolder(holder: Presenter.ViewHolder, item: Any) =
            Unit

    override fun onUnbindViewHolder(holder: Presenter.ViewHolder) =
            Unit
}
