/*
 * Leanback card showing a channel's current program: its title or the channel name, a time range,
 * artwork, logo, premium label and a progress bar that runs from the program's start to its end.
 * bind fills the views and starts Rx subscriptions. unbind disposes them, clears images and text
 * and resets the callbacks, so a recycled view keeps nothing from its previous card. When the
 * program times are missing, or the progress bar reports that the program has finished, the card
 * reloads EPG data and passes any changed card to onUpdateBundle. A finished card whose premium
 * has expired goes to onRemoveBundle instead.
 */
package pl.wp.qualano.viper.androidtv.live_tv.adapter.cards.channel

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import base.BaseCardView
import extensions.ErrorHandler
import extensions.ViewClicks
import extensions.hide
import extensions.retry
import extensions.showView
import imageloader.ImageLoadOptions
import imageloader.ImageLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import pl.qualano.R
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.widget.progressbar.AutoRefreshingProgressBar
import usecase.LoadEpgUseCase
import usecase.PlaceholderResourcePicker

/**
 * Built only in code from a context, which is wrapped in the card theme before the base view is
 * created.
 */
@SuppressLint("ViewConstructor")
class ChannelCardView(context: Context) : BaseCardView(ContextThemeWrapper(context, R.style.WpPilot_Tv_Card), null, 0) {

    /**
     * Listens for the progress bar's finish events; it is replaced on each bind and disposed in
     * unbind.
     */
    private var programFinishSubscription: Disposable? = null

    /**
     * The current EPG reload; it is disposed before each new load, so at most one runs per view.
     */
    private var epgSubscription: Disposable? = null

    init {
        ViewClicks.inflate(this, R.layout.view_channel_card, true)
        isFocusable = true
    }

    /**
     * These three lateinit fields must be assigned before bind or unbind, which read them and
     * would throw if they were unset.
     */
    lateinit var loadEpgUseCase: LoadEpgUseCase

    lateinit var imageLoader: ImageLoader

    lateinit var pickRandomCardImagePlaceholderRes: PlaceholderResourcePicker

    var onUpdateBundle: (ChannelCard) -> Unit = {}
    var onRemoveBundle: (ChannelCard) -> Unit = {}

    /**
     * Removes the https scheme prefix and puts the size in front. For example, 512, 280 and a URL
     * that strips to "cdn/a.jpg" give the fixed prefix followed by "512x280/cdn/a.jpg".
     */
    private fun buildImageUrl(imageUrl: String, w: Int, h: Int): String {
        return "https://images.example/%dx%d/%s".format(w, h, imageUrl.replace("https://", ""))
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        bundle: ChannelCard,
        onUpdateBundle: (ChannelCard) -> Unit,
        onRemoveBundle: (ChannelCard) -> Unit
    ) {

        this.onUpdateBundle = onUpdateBundle
        this.onRemoveBundle = onRemoveBundle

        // A null program and a blank title are treated alike: the channel name goes on the first
        // row with fixed text below it. Otherwise the second row is left for the time range set
        // further down.
        val hasNoProgram = bundle.program?.title.isNullOrBlank()
        if (hasNoProgram) {
            findViewById<TextView>(R.id.firstRowText)?.apply {
                text = bundle.channel.name
            }
            findViewById<TextView>(R.id.secondRowText)?.apply {
                text = "Brak programu TV"
            }
        } else {
            findViewById<TextView>(R.id.firstRowText)?.apply {
                text = bundle.program?.title
            }
        }

        // Artwork is requested at 512x280. A null or blank URL falls through to a random
        // placeholder drawable of the same size.
        val imageUrl = bundle
            .program
            ?.imageUrl
            ?.takeIf { it.isNotBlank() }
            ?.let { buildImageUrl(it, 512, 280) }

        if (imageUrl != null) {
            findViewById<ImageView>(R.id.image)?.also { imageView ->
                loadImage(imageView, imageUrl, pickRandomCardImagePlaceholderRes())
            }
        } else {
            val resId = pickRandomCardImagePlaceholderRes()
            imageLoader.loadResource(
                drawable = resId,
                imageView = findViewById(R.id.image),
                config = ImageLoadOptions(
                    sizes = 512 to 280
                )
            )
        }

        // The label is only shown here; unbind hides it again.
        if (bundle.channel.isPremium) {
            findViewById<TextView>(R.id.premiumLabel)?.showView()
        }

        // The logo is requested at 128x128, and it is loaded and made visible only when the
        // channel's logo URL is not blank.
        bundle.channel.logoUrl
            .takeIf { it.isNotBlank() }
            ?.let {
                val logoUrl = buildImageUrl(it, 128, 128)
                findViewById<ImageView>(R.id.logoImage).also { imageView ->
                    imageLoader.load(logoUrl, imageView)
                }
                findViewById<ImageView>(R.id.logoImage).visibility = View.VISIBLE
            }

        // Both times, in milliseconds, must be positive to drive the progress bar. With no
        // program, or with a time of zero or less, the card asks for EPG data instead.
        bundle.program
            ?.takeIf { it.startTime > 0 && it.endTime > 0 }
            ?.also {
                findViewById<AutoRefreshingProgressBar>(R.id.atvProgressBar).also { progressBar ->
                    val start = formatTime(it.startTime)
                    val end = formatTime(it.endTime)
                    findViewById<TextView>(R.id.secondRowText)?.apply {
                        text = "$start - $end"
                    }
                    progressBar.startProgress(it.startTime, it.endTime)
                }
            } ?: run {
                loadEpgWithRetryLimit(bundle)
            }

        // Subscribed on every bind, whichever branch ran above.
        subscribeToProgramFinish(bundle)
    }

    /**
     * Joins two values taken from the time with a colon and left-pads the second to two digits, so
     * 7 becomes 07.
     */
    private fun formatTime(millis: Long): String {
        val time = DateTime(millis)
        return "${time.y().c()}:${time.A().c().let { if (it.length == 1) "0$it" else it }}"
    }

    private fun subscribeToProgramFinish(bundle: ChannelCard) {

        // Disposing first keeps a rebound view from reacting to finish events meant for its
        // earlier card.
        programFinishSubscription?.dispose()

        programFinishSubscription = findViewById<AutoRefreshingProgressBar>(R.id.atvProgressBar)
            .progressFinishEvents
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Exactly one branch runs per event, because the second condition is the negation
                // of the first. The callbacks are read from the fields at event time.
                val isPremiumExpired = bundle.isPremiumExpired
                val wostDataWereNotFetched = !isPremiumExpired
                when {
                    isPremiumExpired ->
                        onRemoveBundle(bundle)
                    wostDataWereNotFetched ->
                        loadEpgWithRetryLimit(bundle)
                }
            }
            .subscribeBy(onError = { ErrorHandler.logError(it) })
    }

    /**
     * Called when the presenter recycles the view. Clearing state here keeps a reused card free of
     * the previous channel's subscriptions, images, callbacks and text.
     */
    fun unbind() {

        findViewById<AutoRefreshingProgressBar>(R.id.atvProgressBar).setProgress(0)

        findViewById<TextView?>(R.id.premiumLabel)?.hide()

        programFinishSubscription?.dispose()

        epgSubscription?.dispose()

        imageLoader.clear(findViewById<ImageView>(R.id.image))

        imageLoader.clear(findViewById<ImageView>(R.id.logoImage))

        // With no-op callbacks, a result that arrives after this point reaches no listener.
        onUpdateBundle = {}

        onRemoveBundle = {}

        findViewById<TextView>(R.id.firstRowText)?.text =
                null

        findViewById<TextView>(R.id.secondRowText)?.text =
                null
    }

    private fun loadImage(imageView: ImageView, url: String, placeholderDrawableId: Int?) {
        imageLoader.load(
            imageUrl = url,
            destination = imageView,
            config = ImageLoadOptions(
                placeholderResId = placeholderDrawableId,
                applyGreyscale = true,
                roundCorners = true
            )
        )
    }

    private fun loadEpgWithRetryLimit(bundle: ChannelCard) {

        epgSubscription?.dispose()

        // defer calls execute afresh for every subscription, including any resubscription made by
        // the retry extension, which is given 3 and 300_000. Results arrive on the main thread,
        // and errors are shown through ErrorHandler.
        epgSubscription = Observable
            .defer { loadEpgUseCase.execute(bundle).observeOn(Schedulers.io()) }
            .retry(3, 300_000)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { ErrorHandler.showError(it, context) },
                onNext = { updatedBundle ->
                    val isUpdated = bundle != updatedBundle
                    if (isUpdated) {
                        // Only a result that is not equal to the bound card is passed on, through
                        // the callback held in the field at that moment.
                        onUpdateBundle(updatedBundle)
                    }
                })
    }
}
