/*
 * Binds one EPG channel row: its click and play actions, a loading, empty or program state, its
 * logo and its progress bar. bind must run first because it stores the item that loadLogo, refresh
 * and updateProgressBar read later. The logo falls back to the channel title text when loading
 * fails. refresh restarts a short timer that pushes the item to channelVisibilities if its
 * programs are still missing. The timer's subscription lives in a shared CompositeDisposable,
 * which unsubscribe clears when the row is detached.
 */
package pl.wp.qualano.viper.epg_channel_list.adapter.viewholder

import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import imageloader.ImageLoadCallback
import imageloader.ImageLoader
import imageloader.ImageLoadOptions

import rx.Relay

import model.EpgChannelItem

import io.reactivex.rxkotlin.subscribeBy

import java.util.concurrent.TimeUnit

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.item_epg_channel.view.*

import org.joda.time.DateTime
import org.joda.time.LocalTime

import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram

import extensions.gone
import extensions.hide
import extensions.isNull
import extensions.show

import io.reactivex.Observable

import io.reactivex.rxkotlin.addTo

/**
 * ViewHolder for EPG channel.
 */
class EpgChannelViewHolder(
        itemView: View,
        private val imageLoader: ImageLoader,
        private val channelVisibilities: Relay<EpgChannelItem>,
        private val channelClicks: Relay<EpgChannel>,
        private val playChannelClicks: Relay<EpgChannel>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Stays null until the first bind; later calls read whichever item was bound last.
     */
    private var channelItem: EpgChannelItem? = null

    /**
     * Holds the visibility timer, so clearing it cancels a pending report for a row that has been
     * rebound or detached.
     */
    private val disposables = CompositeDisposable()

    fun bind(item: EpgChannelItem) =
            with(itemView) {
                channelItem = item
                // Reset so a recycled row does not show the previous channel's progress before
                // updateProgressBar runs.
                epgChannelProgressBar.progress = 0
                setOnClickListener { channelClicks.onNext(item.channel) }
                btnPlay.setOnClickListener { playChannelClicks.onNext(item.channel) }
                // The play button is shown only when the channel has a programsKey and hidden
                // otherwise, so a recycled row does not keep it from an earlier channel.
                if (item.channel.programsKey != null) btnPlay.show() else btnPlay.gone()
                // A null list means programs are not loaded yet, an empty list means there are
                // none, and anything else is shown.
                if (item.programs == null) {
                    showLoading()
                } else if (item.programs != null && item.programs!!.isEmpty()) {
                    showEmptyState()
                } else {
                    showPrograms(item.programs!!)
                }
            }

    fun loadLogo() = with(imageLoader) {
        with(itemView) {
            showLogo()
            channelItem?.channel?.imgUrl
                    .load(imgLogo,
                            ImageLoadOptions(imageLoadCallback = createImageCallback()))
        }
    }

    /**
     * When the logo fails, the title text replaces it; with no title the callback returns Unit and
     * the layout is left unchanged.
     */
    private fun createImageCallback() = object : ImageLoadCallback<Drawable> {
        override fun onError(error: Exception) =
                channelItem?.channel?.title?.let { showTitleTextOf(it) }
                        ?: Unit

        override fun onSuccess(image: Drawable) {}
    }


    /**
     * Clearing comes first so only one visibility timer is pending per row.
     */
    fun refresh() {
        disposables.clear()
        loadLogo()
        subscribeChannelVisibility()
        updateProgressBar()
    }

    // Reports the channel as visible when its programs are still missing after a short delay
    private fun subscribeChannelVisibility() =
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .filter { channelItem?.programs.isNull() }
                    .subscribeBy {
                        // The item is read when the timer fires, so if programs arrived within the
                        // 500 ms the filter drops the event and nothing is reported.
                        channelItem?.let(channelVisibilities::onNext)
                    }
                    .addTo(disposables)

    fun unsubscribe() = disposables.clear()

    /**
     * Only the first program counts: if it ends in the future its start and end go to the bar,
     * otherwise -1 and -1 are passed. With no programs nothing changes.
     */
    fun updateProgressBar() = with(itemView) {
        channelItem?.programs?.firstOrNull()
                ?.let {
                    if (DateTime.now().millis < it.end) {
                        epgChannelProgressBar.setTimeRange(it.start, it.end)
                    } else {
                        epgChannelProgressBar.setTimeRange(-1, -1)
                    }
                }
    }

    private fun showPrograms(programs: List<EpgProgram>) = with(itemView) {
        clearProgramTexts()
        contentContainer.show()
        loadingView.gone()
        txtEmptyData.gone()
        // Only three slots exist; with two programs the third slot stays blank because
        // clearProgramTexts ran first. Start millis are formatted as HH:mm in the default time
        // zone.
        programs.take(3)
                .forEachIndexed { i, program ->
                    programTimeViews[i].text = LocalTime(program.start).toString("HH:mm")
                    programTitleViews[i].text = program.title
                }
        updateProgressBar()
    }

    /**
     * Builds a new list on each access; the order matches the program index used in showPrograms.
     */
    private val programTimeViews
        get() = with(itemView) {
            listOf(
                    firstProgramTime,
                    secondProgramTime,
                    thirdProgramTime
            )
        }

    private val programTitleViews
        get() = with(itemView) {
            listOf(
                    firstProgramTitle,
                    secondProgramTitle,
                    thirdProgramTitle
            )
        }


    private fun clearProgramTexts() {
        programTimeViews.forEach { it.text = "" }
        programTitleViews.forEach { it.text = "" }
    }

    private fun showLogo() = with(itemView) {
        imgLogo.show()
        txtChannelTitle.gone()
    }

    private fun showTitleTextOf(title: String) = with(itemView) {
        imgLogo.hide()
        txtChannelTitle.show()
        txtChannelTitle.text = title
    }

    private fun showLoading() = with(itemView) {
        loadingView.show()
        epgChannelProgressBar.gone()
        contentContainer.gone()
        txtEmptyData.gone()
    }

    private fun showEmptyState() = with(itemView) {
        txtEmptyData.show()
        epgChannelProgressBar.gone()
        loadingView.gone()
        contentContainer.gone()
    }

    private fun hidePlayControls() = with(itemView) {
        clearProgramTexts()
        epgChannelProgressBar.gone()
        btnPlay.gone()
    }
}
