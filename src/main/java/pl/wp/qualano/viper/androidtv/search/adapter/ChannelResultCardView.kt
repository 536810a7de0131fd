/*
 * Renders one channel search result as a focusable card. The init block inflates the card layout
 * directly into this view. bind fills the title, icon and premium label from a ChannelCard, and
 * clear resets the same three child views so the card can be filled again with other data.
 */
package pl.wp.qualano.viper.androidtv.search.adapter

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.core.findViewInView
import app.core.hide
import app.core.inflateLayout
import app.core.setVisible
import app.image.ImageLoader
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.data.entity.tv.ChannelCard

/**
 * Widok wyświetlany w wynikach wyszukiwania, dedykowany kanałom.
 */
@AndroidEntryPoint
class ChannelResultCardView(context: Context, attrs: AttributeSet? = null) :
        Hilt_ChannelResultCardView(context, attrs, R.style.WpPilot_Tv_Card) {

    /**
     * Set by Hilt injection. bind uses it only when the station has an icon.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        inflateLayout(R.layout.view_search_channel_result, attachToRoot = true)
        isFocusable = true
    }

    /**
     * Metoda używana do wyświetlenia danych na widoku
     * @param channelCard element, z którego dane mają być wyświetlone
     */
    fun bind(channelCard: ChannelCard) {
        // A missing station leaves the title null, and then no icon is loaded.
        findViewInView<TextView>(R.id.titleText).text = channelCard.station?.title
        channelCard.station?.icon?.let {
            imageLoader.loadImage(it, findViewInView<AppCompatImageView>(R.id.icon))
        }
        // The premium label shows only for channels that are not free. clear hides it again.
        findViewInView<TextView>(R.id.premiumLabel).setVisible(!channelCard.channel.isFree())
    }

    /**
     * Empties the title, hides the label and removes the icon drawable, so nothing from the
     * previous channel stays visible.
     */
    fun clear() {
        findViewInView<TextView>(R.id.titleText).text = ""
        findViewInView<TextView>(R.id.premiumLabel).hide()
        findViewInView<AppCompatImageView>(R.id.icon).setImageDrawable(null)
    }
}
