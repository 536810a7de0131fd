/*
 * Renders one channel card, filling title, time range, program image, logo and premium label from
 * a TvChannelBundle in bindBundle. When the program has valid start and end times, an
 * AutoRefreshingProgressBar tracks airing progress. When that progress completes, the card either
 * hands the bundle to onRemoveBundle or starts polling the EPG every 300 seconds through
 * bundleSubject. The first fetched bundle stops polling and is passed to onUpdateBundle. reset
 * disposes all three subscriptions and clears the views so the card can be bound again.
 */
package pl.wp.qualano.viper.androidtv.channel_list.adapter.cards.channel

import android.annotation.SuppressLint
import android.content.Context
import android.view.ContextThemeWrapper
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import org.joda.time.DateTime
import pl.wp.player.util.subscribeBy
import pl.wp.qualano.R
import pl.wp.qualano.data.entity.tv.TvChannelBundle
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.hide
import pl.wp.qualano.util.image.ImageLoader2
import pl.wp.qualano.util.image.ImageOptions
import pl.wp.qualano.util.inflateLayout
import pl.wp.qualano.util.show
import pl.wp.qualano.viper.androidtv._util.usecase.LoadEpgUseCase
import pl.wp.qualano.widget.progressbar.AutoRefreshingProgressBar
import pl.wp.qualano.widget.progressbar.ProgressEvent
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * Widok karty kanału. Wyświetla grafikę programu,
 * informacje o aktualnie emitowanym programie z rozpiską godzin
 * i progress barem.
 */
@SuppressLint("ViewConstructor")
class ChannelCardView(
    context: Context,
    private val loadEpgUseCase: LoadEpgUseCase,
    private val onUpdateBundle: (TvChannelBundle) -> Unit = {},
    private val onRemoveBundle: (TvChannelBundle) -> Unit = {}
) : BaseCardView(ContextThemeWrapper(context, pl.qualano.R.style.ChannelCardStyle), null, 0) {

    @Inject
    lateinit var imageLoader: ImageLoader2

    // Subscription to the progress bar's events; it is replaced on each initProgressRefreshing
    // call.
    private var progressDisposable: Disposable? = null
    // Subscription of the subject-to-loader pipeline; it is created on every bindBundle and
    // disposed only in reset.
    private var epgDisposable: Disposable? = null
    // Polling timer; it is disposed as soon as a fresh bundle arrives.
    private var intervalDisposable: Disposable? = null
    // Carries the bundle from the polling timer into the EPG pipeline, so a load never runs on the
    // timer itself.
    private val bundleSubject: PublishSubject<TvChannelBundle> = PublishSubject.create()

    init {
        // Injection must run first, or the lateinit imageLoader used in bindBundle and reset
        // throws.
        DIProvider.utilComponent.inject(this)
        inflateLayout(pl.qualano.R.layout.view_channel_card, true)
        isFocusable = true
    }

    private fun loadImage(imageView: ImageView, imageUrl: String, placeholder: Int?) {
        imageLoader.load(
            uri = imageUrl,
            target = imageView,
            options = ImageOptions(
                placeholderRes = placeholder,
                isCircle = true,
                shouldZoom = true
            )
        )
    }

    // Picks one of five placeholders at random on each call, so a rebound card may show a
    // different one.
    private fun pickPlaceholder(): Int = when (Random().nextInt(5)) {
        0 -> pl.qualano.R.drawable.tv_channel_placeholder_1
        1 -> pl.qualano.R.drawable.tv_channel_placeholder_2
        2 -> pl.qualano.R.drawable.tv_channel_placeholder_3
        3 -> pl.qualano.R.drawable.tv_channel_placeholder_4
        4 -> pl.qualano.R.drawable.tv_channel_placeholder_5
        else -> pl.qualano.R.drawable.tv_channel_placeholder_1
    }

    /**
     * Na podstawie urla grafiki programu generuje urla grafiki
     * o żądanych wymiarach.
     */
    private fun buildImageUrl(
        originalUrl: String,
        width: Int,
        height: Int
    ): String {
        // Only the https scheme is stripped, and host plus path are appended after a
        // width-by-height segment; for example, 512 and 280 give a 512x280 segment.
        val host = originalUrl.replace("https://", "")
        return "https://i.cdn.example/%dx%d/%s".format(width, height, host)
    }

    /**
     * Formatuje czas (w milisekundach) do postaci H:MM.
     */
    private fun formatTime(millis: Long): String {
        val dateTime = DateTime(millis)
        val result = StringBuilder()
            .append(dateTime.hourOfDay().asText)
            .append(":")

        // Hours are not padded but minutes are: 9:05 for 09:05 and 14:30 for 14:30, in the default
        // time zone.
        val minuteText = dateTime.minuteOfHour().asText

        if (minuteText.length == 1) {
            result.append("0").append(minuteText)
        } else {
            result.append(minuteText)
        }

        return result.toString()
    }

    /**
     * Inicjalizuje odświeżanie EPG. W jednym wątku
     * ma nieskończony interval, który wysyła bundle do
     * [bundleSubject]. W drugim obsługuje go otrzymując event oraz
     * wykonując zapytanie.
     *
     * Dzięki temu nie może obsłużyc jednocześnie wielu wywołań.
     */
    private fun initEpgRefreshing() {
        // switchMap drops an unfinished load when the next bundle arrives. Errors are logged and
        // turned into an empty result, so a failed request does not end the pipeline and the next
        // tick retries. A successful result stops the timer and goes to onUpdateBundle on the main
        // thread.
        epgDisposable = bundleSubject
            .observeOn(Schedulers.io())
            .switchMap { bundle ->
                loadEpgUseCase.load(bundle)
                    .doOnError { error -> ErrorHandler.logError(error) }
                    .onErrorResumeNext(Observable.empty<TvChannelBundle>())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                success = { newBundle ->
                    intervalDisposable?.dispose()
                    onUpdateBundle(newBundle)
                },
                error = { error -> ErrorHandler.logError(error) }
            )
    }

    private fun initIntervalForEpgLookup(bundle: TvChannelBundle) {
        // Disposing first keeps at most one timer per card when a program completes again.
        intervalDisposable?.dispose()
        // A delay of 0 makes the first lookup immediate, followed by one every 300 seconds. The
        // interval ticks on RxJava's computation scheduler, and the pipeline moves the load to io.
        intervalDisposable = Observable.interval(0, 300, TimeUnit.SECONDS)
            .subscribeBy(
                success = { bundleSubject.onNext(bundle) },
                error = { error -> ErrorHandler.showError(error, context) }
            )
    }

    private fun initProgressRefreshing(bundle: TvChannelBundle) {
        // Replacing the old subscription stops an earlier bind's events from triggering removal or
        // polling.
        progressDisposable?.dispose()

        findViewById<AutoRefreshingProgressBar>(R.id.progressBar)!!.apply {
            progressDisposable = progressEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    success = { event ->
                        when (event) {
                            is ProgressEvent.ProgressHidden -> {
                                findViewById<AutoRefreshingProgressBar>(R.id.progressBar)?.hide()
                            }

                            is ProgressEvent.ProgressUpdate -> {
                                findViewById<AutoRefreshingProgressBar>(R.id.progressBar)
                                    ?.updateProgress(event.progress, true)
                            }

                            is ProgressEvent.ProgressCompleted -> {
                                findViewById<AutoRefreshingProgressBar>(R.id.progressBar)?.hide()

                                // A finished program either asks the owner to drop the bundle or
                                // starts polling for the next program.
                                if (bundle.shouldRemove) {
                                    onRemoveBundle(bundle)
                                } else {
                                    initIntervalForEpgLookup(bundle)
                                }
                            }
                        }
                    },
                    error = { error -> ErrorHandler.showError(error, context) }
                )
        }
    }

    /**
     * Resetuje kartę.
     */
    fun reset() {
        findViewById<AutoRefreshingProgressBar>(R.id.progressBar)?.stop()
        findViewById<AutoRefreshingProgressBar>(R.id.progressBar)?.setProgress(0)
        // The label is hidden here because bindBundle only ever shows it, so a recycled card would
        // otherwise keep it.
        findViewById<TextView>(R.id.premiumLabel)?.hide()

        // Disposing all three subscriptions stops pending loads and timers from calling back for a
        // bundle this card no longer shows.
        progressDisposable?.dispose()
        epgDisposable?.dispose()
        intervalDisposable?.dispose()

        imageLoader.clear(findViewById(R.id.image)!!)
        imageLoader.clear(findViewById(R.id.logo)!!)

        findViewById<TextView>(R.id.title)?.text = null
        findViewById<TextView>(R.id.time)?.text = null
    }

    @SuppressLint("SetTextI18n")
    fun bindBundle(bundle: TvChannelBundle) {
        // EpgContent

        if (bundle.program?.title.isNullOrBlank()) {
            // Without a program title, the channel name takes its place and the time field shows a
            // fixed no-program message.
            findViewById<TextView>(R.id.title)?.text = bundle.channel.name
            findViewById<TextView>(R.id.time)?.text = "Brak programu TV"
        } else {
            // On this path, the time text is set below only when both times are positive.
            findViewById<TextView>(R.id.title)?.text = bundle.program?.title
        }

        // Image

        var hasImageAlreadyBeenLoaded = false

        // The image is requested at 512x280 with a random placeholder. The flag stays false when
        // the URL is null or blank, or when the image view is missing.
        bundle
            .program
            ?.imageUrl
            ?.takeIf(String::isNotBlank)
            ?.let { rawImageUrl ->
                val imageUrl = buildImageUrl(rawImageUrl, 512, 280)
                findViewById<ImageView>(R.id.image)?.let {
                    loadImage(it, imageUrl, pickPlaceholder())
                    hasImageAlreadyBeenLoaded = true
                }
            }

        // The fallback draws only a random placeholder at the same 512x280 size.
        if (!hasImageAlreadyBeenLoaded) {
            imageLoader.loadPlaceholder(
                placeholderRes = pickPlaceholder(),
                target = findViewById(R.id.image)!!,
                options = ImageOptions(
                    size = 512 to 280
                )
            )
        }

        // PremiumLabel

        if (bundle.channel.isPremium) {
            findViewById<TextView>(R.id.premiumLabel)?.show()
        }

        // ChannelLogo

        bundle
            .channel
            .logoUrl
            ?.takeIf(String::isNotBlank)
            ?.let { rawLogoUrl ->
                val logoUrl = buildImageUrl(rawLogoUrl, 128, 128)
                // The logo is loaded at 128x128 with no placeholder; without a logo URL, the view
                // stays as reset left it.
                imageLoader.load(
                    uri = logoUrl,
                    target = (findViewById(R.id.logo)!!)
                )
            }

        // Init

        initEpgRefreshing()

        // Only positive start and end times show the range and start progress tracking. The event
        // subscription is made before setTimeRange is called.
        bundle.program?.let { program ->
            if (program.startTime > 0 && program.endTime > 0) {
                val startTime = formatTime(program.startTime)
                val endTime = formatTime(program.endTime)

                findViewById<TextView>(R.id.time)?.text = "$startTime - $endTime"

                initProgressRefreshing(bundle)

                findViewById<AutoRefreshingProgressBar>(R.id.progressBar)?.let { progressBar ->
                    progressBar.setTimeRange(
                        program.startTime,
                        program.endTime
                    )

                    // Returning here skips the immediate polling below, so the EPG is looked up
                    // only after progress completes.
                    return
                }
            }
        }

        // This is reached when there is no program, a time is not positive, or the progress bar is
        // missing; polling then starts at once.
        initIntervalForEpgLookup(bundle)
    }
}
