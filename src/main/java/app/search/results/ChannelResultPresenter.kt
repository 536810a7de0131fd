/*
 * A Leanback presenter that creates a ChannelResultCardView for each holder, binds each item's
 * channelCard into it, and clears the card on unbind.
 */
package app.search.results

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.home.cards.ChannelSearchResultCard
import pl.wp.qualano.viper.androidtv.search.adapter.ChannelResultCardView

class ChannelResultPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {

        val cardView = ChannelResultCardView(parent.context)

        return Presenter.ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {

        // Any item other than a ChannelSearchResultCard throws ClassCastException here.
        val card = item as ChannelSearchResultCard

        (viewHolder.view as ChannelResultCardView).bind(card.channelCard)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {

        (viewHolder.view as ChannelResultCardView).clear()
    }
}
