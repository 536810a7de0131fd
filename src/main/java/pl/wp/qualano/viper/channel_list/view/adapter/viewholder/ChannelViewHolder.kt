/*
 * Binds a ChannelListItem to one RecyclerView row by setting the activated state, the EPG radio
 * check, the texts, the premium label and the channel icon. It then maps clicks on the whole row
 * and on the EPG radio button to the bound Channel and passes them into channelClicks and
 * epgClicks. bind calls the three setters and loadChannelIcon. They are public, so a single part
 * of a row can also be updated without a full bind.
 */
package pl.wp.qualano.viper.channel_list.view.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import listitems.ChannelListItem

import imageloading.ImageLoadOptions
import imageloading.ImageLoader

import io.reactivex.subjects.c

import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.clickEvents
import pl.wp.qualano.util.hide
import pl.wp.qualano.util.show
import pl.wp.qualano.util.viewById

class ChannelViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val channelClicks: c<Channel>,
    private val epgClicks: c<Channel>
) : RecyclerView.ViewHolder(view) {

    fun bind(item: ChannelListItem) {
        itemView.run {
            setItemActivated(item.isActivated)
            setEpgSelected(item.isEpgSelected)
            // The title is marked selected when either flag is true. For example, activated false
            // with EPG selected true still gives selected true.
            viewById<TextView>(R.id.programTitle).isSelected = item.isActivated || item.isEpgSelected

            viewById<TextView>(R.id.channelTitle).text = item.channel.name
            // If there is no program, or its category is null, the no_epg_for_channel string is
            // shown. A missing title becomes an empty string, so a recycled row never keeps the
            // previous item's text.
            viewById<TextView>(R.id.programCategory).text = item.program?.category
                    ?: context.getString(R.string.no_epg_for_channel)
            viewById<TextView>(R.id.programTitle).text = item.program?.title ?: ""
            setPremiumLabelVisible(item.channel.isPremium)

            loadChannelIcon(item.channel.iconUrl)

            // Each row click emits the channel of the item passed to this bind call. Clicks on the
            // radio button go to epgClicks instead.
            clickEvents().map { item.channel }.subscribe(channelClicks)
            viewById<RadioButton>(R.id.epgRadioButton).clickEvents().map { item.channel }.subscribe(epgClicks)
        }
    }


    fun setItemActivated(activated: Boolean) {
        itemView.isActivated = activated
    }

    fun setEpgSelected(selected: Boolean) {
        itemView.viewById<RadioButton>(R.id.epgRadioButton).isChecked = selected
    }

    /**
     * The label is shown or hidden on every bind, so a recycled row matches the current item's
     * premium flag.
     */
    fun setPremiumLabelVisible(visible: Boolean) {
        if (visible) {
            itemView.viewById<TextView>(R.id.premiumLabel).show()
        } else {
            itemView.viewById<TextView>(R.id.premiumLabel).hide()
        }
    }

    /**
     * iconUrl may be null. The image is requested at 128 by 128 with the channel placeholder
     * drawable.
     */
    fun loadChannelIcon(iconUrl: String?) {
        imageLoader.load(iconUrl, itemView.viewById<ImageView>(R.id.channelIcon), ImageLoadOptions(
                placeholder = ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.ic_channel_placeholder
                ),
                imageSize = 128 to 128
        ))
    }
}
