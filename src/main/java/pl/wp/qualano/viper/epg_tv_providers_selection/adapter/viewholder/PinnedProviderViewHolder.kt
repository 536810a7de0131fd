/*
 * Binds one pinned EPG provider row: the name, a channel count with an in-app suffix, the logo
 * with a placeholder, and a checkbox and background that follow the item's isSelected flag. bind
 * fills the views and subscribes to row clicks. Each click flips isSelected on the item itself,
 * redraws the selection views and pushes the item into pinnedProviderClicks. unbind disposes that
 * click subscription.
 */
package pl.wp.qualano.viper.epg_tv_providers_selection.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.c
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgProvider
import pl.wp.qualano.util.image.ImageLoader2
import pl.wp.qualano.util.loadImage
import pl.wp.qualano.viper.epg_tv_providers_selection.adapter.ProviderListItems

class PinnedProviderViewHolder(
        private val imageLoader: ImageLoader2,
        private val pinnedProviderClicks: c<ProviderListItems.PinnedProviderItem>,
        itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Holds only the subscription from the latest bind, because each bind overwrites it; unbind is
     * the only place it is disposed.
     */
    private var disposable: Disposable? = null

    /**
     * Reads the string resource again from the item view's context on every access.
     */
    private val inAppSuffix: String
        get() = itemView.context.getString(R.string.epg_tv_provider_selection_in_app_suffix)

    fun bind(item: ProviderListItems.PinnedProviderItem) {
        itemView.findViewById<TextView>(pl.wp.qualano.R.id.txtName).text = item.provider().name()
        showChannelsCount(item.provider())

        val imgLogo = itemView.findViewById<ImageView>(pl.wp.qualano.R.id.imgLogo)
        imgLogo.loadImage(
                imageLoader,
                item.provider().logoUrl(),
                placeholderResourceId = R.drawable.ic_channel_placeholder
        )

        updateSelectionViews(item.isSelected)

        // The toggle is applied to the shared item before it is emitted, so subscribers of
        // pinnedProviderClicks already see the new isSelected value.
        disposable = itemView.clicks().subscribeBy(onNext = {
            item.isSelected = !item.isSelected
            updateSelectionViews(item.isSelected)
            pinnedProviderClicks.onNext(item)
        })
    }

    fun unbind() = disposable?.dispose()

    private fun updateSelectionViews(isSelected: Boolean) {
        itemView.findViewById<ImageView>(pl.wp.qualano.R.id.check).setImageResource(if (isSelected) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)
        itemView.setBackgroundResource(if (isSelected) R.drawable.cell_epg_active else R.drawable.cell_epg_normal)
    }

    private fun showChannelsCount(provider: EpgProvider) {
        // The text is empty when channelsCount() is null or when formatChannelsCount returns null.
        // The outer let only guards against a null count, since formatChannelsCount reads the
        // count again itself.
        itemView.findViewById<TextView>(pl.wp.qualano.R.id.txtChannelsCountInfo).text = provider.channelsCount()?.toInt()?.let {
            formatChannelsCount(provider) ?: ""
        } ?: ""
    }

    /**
     * Truncates the count with toInt(), asks the provider for its count text and appends a space
     * and inAppSuffix. It returns null if either the count or that text is null.
     */
    private fun formatChannelsCount(provider: EpgProvider): String? {
        return provider.channelsCount()
                ?.toInt()
                ?.let { provider.channelsCountText(itemView.context, it)?.let { text -> text + " " + inAppSuffix } }
    }
}
