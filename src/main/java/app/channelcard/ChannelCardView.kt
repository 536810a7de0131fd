/*
 * Renders one channel card: the programme title and time range, the artwork, the channel logo, a
 * premium label and a progress bar for the running programme. bind fills the views from a
 * ChannelCard and starts two Rx subscriptions. One reloads the current programme when the EPG
 * times are missing. The other reacts when the progress bar reports that the programme has
 * finished. Newer EPG data goes out through onUpdateBundle, and clear disposes both subscriptions
 * and resets the views so the presenter can reuse the view.
 */
package app.channelcard

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.core.findView
import app.core.handleError
import app.core.handleErrorInContext
import app.core.inflateLayout
import app.core.makeInvisible
import app.core.retryWithDelay
import app.core.show
import app.image.ImageLoader
import app.image.ImageLoaderOptions
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime
import pl.qualano.R
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.viper.androidtv._util.usecase.LoadEpgUseCase
import pl.wp.qualano.viper.androidtv._util.usecase.RandomPlaceholderProvider
import pl.wp.qualano.widget.progressbar.AutoRefreshingProgressBar

/**
 * Only a context constructor exists, so this view is built in code, as the presenter does, and is
 * not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ChannelCardView(context: Context) :
    BaseChannelCardView(context, null, R.style.WpPilot_Tv_Card) {
    init {
        inflateLayout(R.layout.view_channel_card, true)
        isFocusable = true
    }

    /**
     * These fields are lateinit, so reading any of them before injection has filled it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var loadEpgUseCase: LoadEpgUseCase

    @Inject
    lateinit var pickRandomCardImagePlaceholderRes: RandomPlaceholderProvider

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Each field is kept so that a new subscription can dispose the previous one; otherwise a
     * rebound view would keep reacting for its old card.
     */
    private var progressFinishSubscription: Disposable? = null
    private var epgSubscription: Disposable? = null
    /**
     * Replaced on every bind and reset to no-ops by clear.
     */
    var onUpdateBundle: (ChannelCard) -> Unit = ::ignoreUpdateBundle
    var onRemoveBundle: (ChannelCard) -> Unit = ::ignoreRemoveBundle

    private fun ignoreUpdateBundle(card: ChannelCard) {
    }

    private fun ignoreRemoveBundle(card: ChannelCard) {
    }

    @SuppressLint("SetTextI18n")
    fun bind(
        channelCard: ChannelCard,
        onUpdateBundle: (ChannelCard) -> Unit,
        onRemoveBundle: (ChannelCard) -> Unit
    ) {
        this.onUpdateBundle = onUpdateBundle
        this.onRemoveBundle = onRemoveBundle

        val title = channelCard.epg?.title

        // A missing or blank title shows the channel name with a fixed text in the second row;
        // otherwise the title goes in the first row and the second row is left to the time-range
        // step below.
        if (title.isNullOrBlank()) {
            findView<TextView>(R.id.firstRowText)?.text = channelCard.channel.name
            findView<TextView>(R.id.secondRowText)?.text = "Brak programu TV"
        }else {
            findView<TextView>(R.id.firstRowText)?.text = channelCard.epg?.title
        }

        // A blank URL counts as missing, so the card falls back to a random placeholder resource
        // loaded at 512x280.
        val imageUrl = channelCard.epg?.imgUrl?.takeIf { it.isNotBlank() }

        imageUrl?.let {
            val resizedImageUrl = buildImageUrl(imageUrl, 512, 280)

            findView<ImageView>(R.id.image)?.let {
                loadImage(
                    view = it,
                    url = resizedImageUrl,
                    placeholderRes = pickRandomCardImagePlaceholderRes.randomPlaceholderResId()
                )
            }
        } ?: run {
            imageLoader.loadImageResource(
                sourceId = pickRandomCardImagePlaceholderRes.randomPlaceholderResId(),
                imageView = findView<ImageView>(R.id.image),
                options = ImageLoaderOptions(resize = 512 to 280)
            )

        }
        // The label is only shown here and is hidden in clear, so a recycled view does not keep it
        // for a free channel.
        if(!channelCard.channel.isFree()) {
            findView<TextView>(R.id.premiumLabel)?.let {it.show() }
        }

        channelCard.channel.thumbnail.takeIf { it.isNotBlank() }?.let {
            imageLoader.loadImage(
                source = buildImageUrl(it, 128, 128),
                imageView =  findView<ImageView>(R.id.logoImage)
            )
            findView<ImageView>(R.id.logoImage).visibility = VISIBLE
        }
        // Times count only when both are positive. For example, a start time of 0 skips the text
        // and progress range and calls subscribeEpg instead.
        channelCard.epg?.takeIf {
            it.startTimeInMillis > 0 && it.endTimeInMillis > 0
        }?.let {
            findView<TextView>(R.id.secondRowText)?.text =
                formatTime(it.startTimeInMillis) + " - " + formatTime(it.endTimeInMillis)

            findView<AutoRefreshingProgressBar>(R.id.atvProgressBar)
                .setTimeRange(it.startTimeInMillis, it.endTimeInMillis)
        } ?: subscribeEpg(channelCard)
        // Runs on every bind, whichever branch was taken above.
        subscribeProgressFinish(channelCard)
    }

    fun formatTime(timeInMillis: Long): String {
        val time = DateTime(timeInMillis)
        val hourString = time.hourOfDay().asString
        val minuteString = time.minuteOfHour().asString
        // Only the minute is zero-padded: hour 9 and minute 5 give "9:05", and hour 14 and minute
        // 30 give "14:30".
        return hourString + ":" + if (minuteString.length == 1) "0" + minuteString else minuteString
    }

    fun subscribeProgressFinish(channelCard: ChannelCard) {
        progressFinishSubscription?.dispose()
        progressFinishSubscription = findView<AutoRefreshingProgressBar>(R.id.atvProgressBar)
            .progressFinishEvents
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                handleProgressFinished(channelCard)
            }
            .subscribeBy(onError = ::logError)
    }

    // The current programme has ended: either drop the card or reload its EPG.
    private fun handleProgressFinished(channelCard: ChannelCard) {
        // A card flagged shouldOpenProgramTv is removed through the callback; any other card
        // reloads its current programme.
        if (channelCard.shouldOpenProgramTv) {
            onRemoveBundle(channelCard)
        } else {
            subscribeEpg(channelCard)
        }
    }

    private fun logError(error: Throwable) {
        error.handleError()
    }

    fun subscribeEpg(channelCard: ChannelCard) {
        epgSubscription?.dispose()
        // defer makes each resubscription call loadCurrentProgram again. retryWithDelay receives 3
        // retries and a delay of 300000 ms (5 minutes), and results are handled on the main
        // thread.
        epgSubscription = Observable.defer { fetchEpg(channelCard) }
            .retryWithDelay(maxRetries = 3, delayInMillis = TimeUnit.MINUTES.toMillis(5))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = ::showEpgError,
                onNext = { epg -> notifyCardChanged(channelCard, epg) }
            )
    }

    /**
     * observeOn moves downstream emissions to the io scheduler; subscribeEpg then moves them back
     * to the main thread.
     */
    private fun fetchEpg(channelCard: ChannelCard) = loadEpgUseCase.loadCurrentProgram(channelCard)
        .observeOn(Schedulers.io())

    private fun showEpgError(error: Throwable) {
        error.handleErrorInContext(context)
    }

    /**
     * Reports only when the loaded card is not equal to the bound one, so an unchanged result
     * triggers no update.
     */
    private fun notifyCardChanged(channelCard: ChannelCard, card: ChannelCard) {
        if (channelCard != card) {
            onUpdateBundle(card)
        }
    }

    /**
     * Disposing both subscriptions and swapping the callbacks for no-ops keeps late events from
     * reaching the previous owner of this recycled view.
     */
    fun clear() {
        findView<AutoRefreshingProgressBar>(R.id.atvProgressBar).setProgress(0)
        findView<TextView>(R.id.premiumLabel)?.let {
            it.makeInvisible() }
        progressFinishSubscription?.dispose()
        epgSubscription?.dispose()
        imageLoader.clear(findView<ImageView>(R.id.image))
        imageLoader.clear(findView<ImageView>(R.id.logoImage))
        onUpdateBundle = { }
        onRemoveBundle = { }
        findView<TextView>(R.id.firstRowText)?.text = null
        findView<TextView>(R.id.secondRowText)?.text = null
    }

    // Builds the URL of the resized copy of the image with the given size.
    fun buildImageUrl(imageUrl: String, width: Int, height: Int): String {
        return "https://images.example/%dx%d/%s"
            .format(
                width,
                height,
                imageUrl.replace("https://", "")
            )
    }

    /**
     * The placeholder resource may be null, and both fitCenter and centerCrop are requested
     * together.
     */
    fun loadImage(view: ImageView, url: String, placeholderRes: Int?) {
        imageLoader.loadImage(
            source = url,
            imageView = view,
            options = ImageLoaderOptions(
                placeholderResource = placeholderRes,
                fitCenter = true,
                centerCrop = true
            )
        )
    }
}
