/*
 * Styles leanback guided-action rows for the channel picker. Each row's checkmark is set to the
 * checked or unchecked drawable, both when the row is bound and when its checked state animates. A
 * row also shows its channel's thumbnail in the icon view when its action id matches a channel in
 * channelsById.
 */
package app.velmetec

import androidx.leanback.widget.GuidedAction
import androidx.leanback.widget.GuidedActionsStylist
import app.core.show
import app.image.ImageLoader
import pl.qualano.R
import pl.wp.qualano.data.entity.Channel

class ChannelCheckboxPresenter : GuidedActionsStylist() {

    /**
     * Set through setup; setup must run before any row with a thumbnail is bound, or this lateinit
     * property throws.
     */
    lateinit var imageLoader: ImageLoader

    /**
     * Keyed by the action id as text; an action whose id matches no key gets no thumbnail.
     */
    var channelsById: Map<String, Channel> = emptyMap()

    fun setup(imageLoader: ImageLoader) {
        this.imageLoader = imageLoader
    }

    override fun onAnimateItemChecked(vh: GuidedActionsStylist.ViewHolder, checked: Boolean) {
        super.onAnimateItemChecked(vh, checked)
        vh.checkmarkView.setImageResource(if (checked) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)
    }

    override fun onBindCheckMarkView(
            vh: GuidedActionsStylist.ViewHolder,
            action: GuidedAction
    ) {
        super.onBindCheckMarkView(vh, action)
        vh.checkmarkView.setImageResource(if (action.isChecked) R.drawable.ic_checkbox_checked else R.drawable.ic_checkbox_unchecked)
    }

    override fun onBindViewHolder(vh: GuidedActionsStylist.ViewHolder, action: GuidedAction) {
        super.onBindViewHolder(vh, action)
        // Action id 7 is looked up as "7". If no channel matches or it has no thumbnail, the icon
        // view is left as the superclass bound it.
        channelsById[action.id.toString()]?.thumbnail?.let { thumbnail ->
            imageLoader.loadImage(thumbnail, vh.iconView)
            vh.iconView.show()
        }
    }
}
