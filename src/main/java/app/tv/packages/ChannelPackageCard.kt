/*
 * A focusable Leanback card that shows one channel preview: its name, its thumbnail and a marker
 * shown only for guaranteed channels. The presenter sets imageLoader right after construction.
 * bindChannel then fills the views, and clearChannel blanks them again when the card is unbound.
 */
package app.tv.packages

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import pl.qualano.R
import pl.wp.qualano.data.entity.ChannelPreview
import app.core.findViewInView
import app.core.inflateLayout
import app.image.ImageLoader

class ChannelPackageCard(
    context: Context
) : BaseCardView(ContextThemeWrapper(context, R.style.WpPilot_Tv_Card), null, 0) {

    /**
     * Must be assigned before bindChannel, because reading a lateinit property earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader

    init {
        inflateLayout(R.layout.view_atv_package_channel_card, attachToRoot = true)
        isFocusable = true
    }

    fun bindChannel(channelPreview: ChannelPreview) {
        findViewInView<TextView>(R.id.packageChannelName).text =
            channelPreview.name
        imageLoader.loadImage(
            channelPreview.thumbnail,
            findViewInView(R.id.packageChannelImage)
        )
        findViewInView<View>(R.id.guaranteedChannelIndicator).visibility =
            when (channelPreview.isGuaranteed) {
                true -> View.VISIBLE
                false -> View.GONE
            }
    }

    fun clearChannel() {
        findViewInView<TextView>(R.id.packageChannelName).text = ""
        findViewInView<ImageView>(R.id.packageChannelImage).setImageDrawable(null)
        findViewInView<View>(R.id.guaranteedChannelIndicator).visibility =
            View.GONE
    }
}
