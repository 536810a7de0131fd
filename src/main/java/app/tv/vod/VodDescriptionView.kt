/*
 * Fills the VOD description panel: title, episode line, year, genres, countries, duration,
 * description, availability end, logo and catch-up badge. bindDetails writes each field through
 * helpers that show the view or hide it, or make it invisible, when a predicate rejects the value.
 * imageLoader must be assigned before clearTextViews or bindDetails, since both use it. After
 * binding, the description is measured after a short delay and may be clamped to four lines, which
 * onExpandClick undoes.
 */
package app.tv.vod

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.core.findView
import app.core.hide
import app.core.inflateLayout
import app.core.makeInvisible
import app.core.secondsToMinutes
import app.core.setVisible
import app.core.show
import app.image.ImageListener
import app.image.ImageLoader
import app.image.ImageLoaderOptions
import app.utils.reduceOrEmpty
import org.joda.time.format.DateTimeFormat
import pl.qualano.R
import pl.wp.qualano.data.entity.vod.GalverexVod

@SuppressLint("ViewConstructor")
class VodDescriptionView(context: Context) : BaseDescriptionView(context) {

    init {
        inflateLayout(R.layout.view_atv_vod_details_description, true)
    }

    lateinit var imageLoader: ImageLoader

    /**
     * Only episodes touch seasonAndEpisodeNumberText; for other types the view keeps what it last
     * showed.
     */
    private fun setSeasonAndEpisodeNumber(details: GalverexVod) {
        if (details.type == GalverexVod.Type.EPISODE) {
            val seasonAndEpisodeNumberTxt = context.getString(R.string.atv_vod_details_title, details.season?.serial?.title, details.season?.number, details.number)
            findView<TextView>(R.id.seasonAndEpisodeNumberText).bindTextOrHide(seasonAndEpisodeNumberTxt) { it.isNotEmpty() }
        }
    }

    /**
     * The predicate tests the raw value and toString gives the shown text. For example, year 2019
     * shows as 2019, while -1 hides the view.
     */
    private fun <T> TextView.bindTextOrHide(
        value: T,
        predicate: (T) -> Boolean
    ) {
        if (predicate(value)) {
            text = value.toString()
            show()
        } else {
            hide()
        }
    }

    private fun <T> TextView.bindTextOrInvisible(
        value: T,
        predicate: (T) -> Boolean
    ) {
        if (predicate(value)) {
            text = value.toString()
            show()
        } else {
            // This keeps the view's space by making it invisible, unlike bindTextOrHide.
            makeInvisible()
        }
    }

    // Collapses a long description to four lines and offers the expand button
    private fun postClampDescription() {
        findView<TextView>(R.id.descriptionText).apply {
            // Lifts any clamp left by a previous binding. While maxLines is 4, lineCount cannot
            // exceed 4, so the check below would never show the button.
            maxLines = Int.MAX_VALUE
            ellipsize = null
        }
        findView<Button>(R.id.expandButton).hide()
        // The 100 ms delay lets the new text lay out before lineCount is read. Six lines become
        // four with an ellipsis and the button appears; three lines stay as they are.
        findView<TextView>(R.id.descriptionText).postDelayed({
            if (findView<TextView>(R.id.descriptionText).lineCount > 4) {
                findView<TextView>(R.id.descriptionText).apply {
                    maxLines = 4
                    ellipsize = TextUtils.TruncateAt.END
                }
                findView<Button>(R.id.expandButton).show()
            }
        }, 100)
    }

    fun clearTextViews() {
        setOf<TextView>(
            findView(R.id.titleText),
            findView(R.id.seasonAndEpisodeNumberText),
            findView(R.id.genresText),
            findView(R.id.countryText),
            findView(R.id.yearText),
            findView(R.id.durationText),
            findView(R.id.descriptionText),
            findView(R.id.availableUntilText)
        ).forEach { it.text = "" }
        // Text is emptied and the logo cleared, but visibility stays as the last binding set it.
        imageLoader.clear(findView<ImageView>(R.id.logoImage))
    }

    fun bindDetails(details: GalverexVod) {
        findView<TextView>(R.id.titleText).bindTextOrHide(details.title) { it.isNotEmpty() }
        setSeasonAndEpisodeNumber(details)
        findView<TextView>(R.id.yearText).bindTextOrHide(details.year) { it != -1 }
        // Joined with slashes, so Drama and Comedy give Drama/Comedy; an empty result hides the
        // view.
        findView<TextView>(R.id.genresText).bindTextOrHide(details.genres.reduceOrEmpty { result, g -> "$result/$g" }) { it.isNotEmpty() }
        findView<TextView>(R.id.countryText).bindTextOrHide(details.countries.reduceOrEmpty { result, c -> "$result/$c" }) { it.isNotEmpty() }
        val duration = details.duration
        val durationTxt = context.getString(R.string.atv_vod_details_duration, duration.secondsToMinutes())
        // Visibility follows the raw duration, not the formatted text, which is built even when
        // duration is -1.
        findView<TextView>(R.id.durationText).bindTextOrHide(durationTxt) { duration != -1 }
        findView<TextView>(R.id.descriptionText).text = details.description
        findView<TextView>(R.id.availableUntilText).bindTextOrInvisible(details.displaySchedules.formatAvailableUntil()) { it.isNotEmpty() }
        imageLoader.loadImage(details.logo.images16x9.firstOrNull(), findView<ImageView>(R.id.logoImage), ImageLoaderOptions(listener = createLogoCallback(findView<ImageView>(R.id.logoImage))))
        findView<View>(R.id.catchupBadge).setVisible(details.isProgramme)
        postClampDescription()
        findView<Button>(R.id.expandButton).setOnClickListener(::onExpandClick)
    }

    private fun onExpandClick(view: View) {
        // The int focusable setter and View.FOCUSABLE exist only from API 26. Focus is then
        // requested and the clamp removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) findView<TextView>(R.id.descriptionText).focusable = View.FOCUSABLE
        findView<TextView>(R.id.descriptionText).requestFocusFromTouch()
        findView<TextView>(R.id.descriptionText).maxLines = Int.MAX_VALUE
        findView<TextView>(R.id.descriptionText).ellipsize = null
        findView<Button>(R.id.expandButton).hide()
    }

    /**
     * Uses only the first LAST_BELL schedule, printed as dd.MM, HH:mm in the default zone. With
     * none, the result is empty and the view becomes invisible.
     */
    private fun List<GalverexVod.DisplaySchedule>.formatAvailableUntil(): String {
        return firstOrNull { it.type == GalverexVod.DisplayState.LAST_BELL }?.let { schedule ->
            context.getString(R.string.atv_vod_details_available_until, DateTimeFormat.forPattern("dd.MM, HH:mm").print(schedule.tillTimestamp))
        }.orEmpty()
    }

    private fun createLogoCallback(logo: View): ImageListener<Drawable> {
        return object : ImageListener<Drawable> {
            override fun onImageReady(image: Drawable) { logo.show() }
            override fun onError(error: Exception) { logo.hide() }
        }
    }
}
