/*
 * Binds a BuyPackageChannelItem into a RecyclerView row. It installs an accessibility delegate
 * that reads the channel name, and loads the channel icon through the injected ImageLoader at
 * 128×128 with a placeholder drawable on error. It shows the guaranteed-channel indicator only
 * when the preview is guaranteed. clearImage passes the same icon view to imageLoader.clear and
 * then empties its drawable.
 */
package app.channelcard.ui

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.buypackage2.BuyPackageChannelItem
import app.core.findViewInView
import app.core.getDrawableCompat
import app.image.ImageLoader
import app.image.ImageLoaderOptions
import pl.qualano.R

class ChannelCardViewHolder(itemView: View, private val imageLoader: ImageLoader) : RecyclerView.ViewHolder(itemView) {
    /**
     * Lets callers create holders from an inflated view alone, so the implementation has to supply
     * the ImageLoader.
     */
    interface ViewHolderFactory {
        fun create(itemView: View): ChannelCardViewHolder
    }

    fun clearImage() {
        imageLoader.clear(itemView.findViewInView(R.id.channelIcon) as ImageView)
        (itemView.findViewInView(R.id.channelIcon) as ImageView).setImageDrawable(null)
    }

    fun bind(item: BuyPackageChannelItem) {
        // A fresh delegate on every bind means the spoken text follows the item currently bound,
        // not one left over from a recycled row.
        itemView.accessibilityDelegate = ChannelAccessibilityDelegate(item)
        val imageUrl = item.channelPreview.iconUrl
        val imageView: ImageView = itemView.findViewInView(R.id.channelIcon) as ImageView
        val errorDrawable = itemView.context.getDrawableCompat(R.drawable.ic_channel_placeholder)
        // Resize target handed to ImageLoaderOptions together with the placeholder shown when
        // loading fails.
        val wantedSize = 128 to 128
        imageLoader.loadImage(imageUrl, imageView, ImageLoaderOptions(resize = wantedSize,
            errorDrawable = errorDrawable))
        (itemView
            .findViewInView(R.id.guaranteedChannelIndicator) as ImageView)
            .setVisibility(if (item.channelPreview.isGuaranteed) View.VISIBLE else View.GONE)
    }

    class ChannelAccessibilityDelegate(val item: BuyPackageChannelItem) : View.AccessibilityDelegate() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            // Guaranteed channels have their name inserted into the formatted string resource,
            // while the others expose the bare name as the node text.
            info.setText(
                if (item.channelPreview.isGuaranteed)
                    host.context.getString(R.string.buy_package_channels_channel_guaranteed,
                        item.channelPreview.name)
                else
                    item.channelPreview.name
            )
        }
    }
}
