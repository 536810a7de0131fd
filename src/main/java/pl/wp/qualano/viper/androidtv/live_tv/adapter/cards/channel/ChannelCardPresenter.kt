/*
 * Leanback presenter that gives each view holder a new ChannelCardView, binds ChannelCard items to
 * it along with the two bundle callbacks, and unbinds the view when the holder is recycled.
 */
package pl.wp.qualano.viper.androidtv.live_tv.adapter.cards.channel

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import pl.wp.qualano.data.entity.tv.ChannelCard

/**
 * Creates [ChannelCardView]s and binds [ChannelCard]s to them.
 */
class ChannelCardPresenter : Presenter() {

    /**
     * Read at bind time, so reassigning this or onRemoveBundle later does not affect cards that
     * are already bound.
     */
    var onUpdateBundle: (ChannelCard) -> Unit = {}

    var onRemoveBundle: (ChannelCard) -> Unit = {}

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ChannelCardView).unbind()
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val cardView = ChannelCardView(context)
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as ChannelCardView).bind(item as ChannelCard, onUpdateBundle, onRemoveBundle)
    }
}
