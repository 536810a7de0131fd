/*
 * Leanback presenters for the VOD details screen: one shows a VOD's description, one renders
 * actions as focusable buttons, and one shows episode titles on cards. Each presenter creates its
 * view once and fills it on bind from the item, cast to the type it expects. On unbind it clears
 * the text, so a recycled view shows nothing stale.
 */
package app.tv.vod

import android.view.ViewGroup
import android.widget.Button
import androidx.leanback.widget.Action
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import app.home.cards.EpisodeCard
import app.image.GlideImageLoader
import com.bumptech.glide.Glide
import pl.wp.qualano.data.entity.vod.GalverexVod

/**
 * The VOD details overview's description: the VOD of the row in a [VodDescriptionView].
 */
class VodCardPresenter : Presenter() {

    /**
     * The image loader is set when the view is created, before any bind, and uses Glide tied to
     * this parent's context.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(VodDescriptionView(parent.context).apply { imageLoader = GlideImageLoader(Glide.with(parent.context)) })

    /**
     * The item must be a GalverexVod; any other type throws ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as VodDescriptionView).bindDetails(item as GalverexVod)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as VodDescriptionView).clearTextViews()
    }
}

/**
 * An action of the VOD details overview: a button with the action's label and icon.
 */
class ActionButtonPresenter : Presenter() {

    /**
     * Focusable so that the D-pad can move to the button and press it.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(Button(parent.context).apply { isFocusable = true })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val action = item as Action
        (viewHolder.view as Button).apply {
            text = action.label1
            // The icon is drawn left of the label at its own size; the null slots leave the other
            // sides empty.
            setCompoundDrawablesWithIntrinsicBounds(action.icon, null, null, null)
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as Button).text = null
    }
}

/**
 * An episode of a season's row: its title on a card.
 */
class EpisodeCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder = ViewHolder(ImageCardView(parent.context).apply { isFocusable = true })

    /**
     * The item must be an EpisodeCard; only its episode title is shown.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        (viewHolder.view as ImageCardView).titleText = (item as EpisodeCard).episode.title
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        (viewHolder.view as ImageCardView).titleText = null
    }
}
