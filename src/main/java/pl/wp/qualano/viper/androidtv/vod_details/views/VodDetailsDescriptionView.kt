/*
 * Fills a detail panel of text views and a logo image from one GalverexVod, and empties them again
 * in clear so the view can be reused. Each field goes through a validity check that either sets
 * and shows the text or hides the view. imageLoader must be assigned before bind or clear runs.
 * Each bind collapses a long description after a short delay, and the expand button undoes the
 * collapse.
 */
package pl.wp.qualano.viper.androidtv.vod_details.views

import ai.reduceOrEmpty
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import ci.ImageLoadCallback
import ci.ImageLoadOptions
import ci.ImageLoader
import jk.BaseView
import kotlinx.android.synthetic.main.view_atv_vod_details_description.view.*
import lc.a_2
import pl.qualano.R
import pl.wp.qualano.data.entity.vod.GalverexVod
import vh.formatText
import vh.hide
import vh.inflate
import vh.makeInvisible
import vh.setVisible
import vh.show
import vh.toMinutes

@SuppressLint("ViewConstructor")
internal class VodDetailsDescriptionView(context: Context) : BaseView(context) {

    /**
     * Accessing this before it is assigned throws UninitializedPropertyAccessException, so it must
     * be set before bind or clear.
     */
    lateinit var imageLoader: ImageLoader

    init {
        inflate(R.layout.view_atv_vod_details_description, attachToParent = true)
    }

    fun bind(details: GalverexVod) {
        titleText.bindTextIfValid(details.title) { it.isNotEmpty() }
        setSeasonAndEpisodeNumber(details)
        // A year of -1 means no year, so the view is hidden.
        yearText.bindTextIfValid(details.year) { it != -1 }
        // Genres are joined with slashes, e.g. ["Drama", "Comedy"] becomes "Drama/Comedy"; an
        // empty result hides the view.
        genresText.bindTextIfValid(details.genres.reduceOrEmpty { r, genre -> "$r/$genre" }) { it.isNotEmpty() }
        countryText.bindTextIfValid(details.countries.reduceOrEmpty { r, country -> "$r/$country" }) { it.isNotEmpty() }
        // The minutes string is always built, but the check uses the raw seconds, so -1 hides the
        // view.
        details.durationInSeconds.let { durationInSeconds ->
            durationText.bindTextIfValid(
                context.getString(R.string.atv_vod_details_duration, durationInSeconds.toMinutes())
            ) { durationInSeconds != -1 }
        }
        descriptionText.text = formatText(details.description)
        // Unlike the other fields, a missing date makes this view invisible rather than hidden, so
        // it keeps its space in the layout.
        availableUntilText.bindTextOrHide(formatAvailableUntil(details.displayStates)) { it.isNotEmpty() }
        logoImage.apply {
            // The logos list must not be empty, because first() throws on an empty list.
            imageLoader.load(
                url = details.images.logos.first(),
                imageView = this,
                requestBuilderOptions = ImageLoadOptions(callback = createLogoCallback(this))
            )
        }
        catchupBadge.setVisible(details.isCatchup)

        collapseDescription()

        expandButton.setOnClickListener {
            expandDescription(it)
        }
    }

    fun clear() {
        listOf(
            titleText,
            seasonAndEpisodeNumberText,
            genresText,
            countryText,
            yearText,
            durationText,
            descriptionText,
            availableUntilText
        ).forEach { it.text = "" }

        logoImage.apply {
            imageLoader.clear(this)
        }
    }

    private fun setSeasonAndEpisodeNumber(vod: GalverexVod) {
        // For other types the season and episode text is left as it was.
        if (vod.type == GalverexVod.Type.EPISODE) {
            context.getString(
                R.string.atv_vod_details_title,
                vod.season?.serial?.title,
                vod.season?.number,
                vod.number
            ).also {
                seasonAndEpisodeNumberText.bindTextIfValid(it) { it.isNotEmpty() }
            }
        }
    }

    fun collapseDescription() {
        // Line count is known only after layout, so the check is posted.
        descriptionText.postDelayed({
            // For example, a six-line description is cut to four lines ending in an ellipsis, and
            // the expand button appears.
            if (descriptionText.lineCount > 4) {
                descriptionText.maxLines = 4
                descriptionText.ellipsize = TextUtils.TruncateAt.END
                expandButton.show()
            }
        }, 100)
    }

    fun expandDescription(view: View) {
        // Focus moves to the description before the expand button is hidden.
        descriptionText.isFocusable = true
        descriptionText.requestFocusFromTouch()
        descriptionText.maxLines = Integer.MAX_VALUE
        descriptionText.ellipsize = null
        expandButton.hide()
    }

    /**
     * Uses the first LAST_BELL entry, formatted as day.month, hour:minute; returns an empty string
     * when there is none.
     */
    fun formatAvailableUntil(list: List<GalverexVod.DisplayStateEntry>): String {
        return list
            .find {
                it.displayState == GalverexVod.DisplayState.LAST_BELL
            }
            ?.let {
                context.getString(R.string.atv_vod_details_available_until, a_2.b("dd.MM, HH:mm").f(it.date))
            }
            .orEmpty()
    }

    /**
     * Hidden views take no layout space; text.toString() turns an Int year into its digits.
     */
    fun <T> TextView.bindTextIfValid(text: T, predicate: (T) -> Boolean) {
        if (predicate(text)) {
            setText(text.toString())
            show()
        } else {
            hide()
        }
    }

    fun <T> TextView.bindTextOrHide(text: T, predicate: (T) -> Boolean) {
        if (predicate(text)) {
            setText(text.toString())
            show()
        } else {
            makeInvisible()
        }
    }

    /**
     * Shows the given view when the image loads and hides it when loading fails.
     */
    class ImageChangeListener(private val view: View) : ImageLoadCallback<Drawable> {

        override fun onImageLoaded(image: Drawable) {
            view.show()
        }

        override fun onImageLoadFailed(error: Exception) {
            view.hide()
        }

    }

    fun createLogoCallback(anchorView: View) = ImageChangeListener(anchorView)

}
