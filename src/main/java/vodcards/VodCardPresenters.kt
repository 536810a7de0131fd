package vodcards

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.leanback.R
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import app.home.cards.VodCard
import app.image.GlideImageLoader
import app.image.ImageLoaderOptions
import com.bumptech.glide.Glide

/**
 * A VOD card in a TV row: its title and subtitle, on a poster of the given size.
 */
abstract class VodCardPresenter(private val width: Int, private val height: Int) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(ImageCardView(ContextThemeWrapper(parent.context, R.style.Theme_Leanback)).apply {
            isFocusable = true
            setMainImageDimensions(this@VodCardPresenter.width, this@VodCardPresenter.height)
        })

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        val card = item as VodCard
        with(viewHolder.view as ImageCardView) {
            titleText = card.title
            contentText = card.subtitle
            GlideImageLoader(Glide.with(context)).loadImage(card.thumbnailUrl, mainImageView, ImageLoaderOptions(centerCrop = true))
        }
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        with(viewHolder.view as ImageCardView) {
            titleText = null
            contentText = null
            GlideImageLoader(Glide.with(context)).clear(mainImageView)
        }
    }
}

/** A VOD card with a portrait poster. */
class FeaturedPresenter : VodCardPresenter(200, 300)

/** A VOD card with a landscape thumbnail. */
class LinkPresenter : VodCardPresenter(313, 176)
