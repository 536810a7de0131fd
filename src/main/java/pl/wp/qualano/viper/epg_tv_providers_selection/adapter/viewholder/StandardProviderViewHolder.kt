/*
 * Binds one standard EPG provider row: the name, the channel-count text, the logo with a
 * placeholder, and a checkbox and background drawn from item.isSelected. Unlike the pinned row, a
 * click changes neither the item nor the views here. bind only forwards the clicked item into
 * standardProviderClicks, so the row shows a change of isSelected only after it is bound again.
 * unbind disposes the click subscription.
 */
package pl.wp.qualano.viper.epg_tv_providers_selection.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgProvider
import pl.wp.qualano.util.image.ImageLoader2
import pl.wp.qualano.util.loadImage
import pl.wp.qualano.viper.epg_tv_providers_selection.adapter.ProviderListItems

class StandardProviderViewHolder(
        private val imageLoader: ImageLoader2,
        private val standardProviderClicks: PublishSubject<ProviderListItems.ProviderItem>,
        itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private var disposable: Disposable? = null

    /**
     * Does nothing if bind has not run. bind replaces the disposable each time, so this only ends
     * the most recent click subscription.
     */
    fun unbind() = disposable?.dispose()

    fun bind(item: ProviderListItems.ProviderItem) {
        itemView.findViewById<TextView>(pl.wp.qualano.R.id.txtName).text = item.provider().name()
        showChannelsCount(item.provider())

        val imgLogo = itemView.findViewById<ImageView>(pl.wp.qualano.R.id.imgLogo)
        imgLogo.loadImage(
                imageLoader,
                item.provider().logoUrl(),
                placeholderResourceId = R.drawable.ic_channel_placeholder)

        updateSelectionViews(item.isSelected)

        disposable = itemView.clicks().subscribeBy(onNext = {
            standardProviderClicks.onNext(item)
        })
    }

    private fun updateSelectionViews(isSelected: Boolean) {
        itemView.findViewById<ImageView>(pl.wp.qualano.R.id.check).setImageResource(if (isSelected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)
        itemView.setBackgroundResource(if (isSelected) R.drawable.cell_epg_active else R.drawable.cell_epg_normal)
    }

    private fun showChannelsCount(provider: EpgProvider) {
        // No suffix is added here; a null count and null text from channelsCountText both give an
        // empty string.
        itemView.findViewById<TextView>(pl.wp.qualano.R.id.txtChannelsCountInfo).text = provider.channelsCount()?.toInt()?.let {
            provider.channelsCountText(itemView.context, it) ?: ""
        } ?: ""
    }
}
