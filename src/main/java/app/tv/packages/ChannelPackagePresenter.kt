/*
 * Leanback presenter that creates ChannelPackageCard views sharing one ImageLoader and binds
 * ChannelPreview items into them. It clears the cards on unbind so that reused cards show no
 * earlier channel.
 */
package app.tv.packages

import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import pl.wp.qualano.data.entity.ChannelPreview
import app.image.ImageLoader

internal class ChannelPackagePresenter(private val imageLoader: ImageLoader) : Presenter() {

    override fun onBindViewHolder(holder: ViewHolder, item: Any) {
        if (item is ChannelPreview) {
            // Items of other types, and views that are not cards, are skipped without error.
            val cardView = holder.view as? ChannelPackageCard
            cardView?.bindChannel(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val cardView = ChannelPackageCard(parent.context).also { it.imageLoader = imageLoader }
        return ViewHolder(cardView)
    }

    override fun onUnbindViewHolder(holder: ViewHolder) {
        val cardView = holder.view as? ChannelPackageCard
        cardView?.clearChannel()
    }
}
