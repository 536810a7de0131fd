/*
 * Supplies the Leanback row with channel cards: it creates one ChannelCardView per item, binds
 * each ChannelCard with the two callbacks held here, and clears the view on unbind so a recycled
 * view starts empty.
 */
package app.channelcard

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import pl.wp.qualano.data.entity.tv.ChannelCard

class ChannelCardPresenter : Presenter() {
    /**
     * Both callbacks default to no-ops. Set them before rows are bound, because onBindViewHolder
     * passes their current values into each view.
     */
    var onUpdateBundle: (ChannelCard) -> Unit = ::ignoreUpdateBundle
    var onRemoveBundle: (ChannelCard) -> Unit = ::ignoreRemoveBundle

    private fun ignoreUpdateBundle(card: ChannelCard) {
    }

    private fun ignoreRemoveBundle(card: ChannelCard) {
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context

        return ViewHolder(ChannelCardView(context))
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val view = viewHolder.view as ChannelCardView
        view.bind(item as ChannelCard, onUpdateBundle, onRemoveBundle)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ChannelCardView).clear()
    }
}
