/*
 * Shows one EPG channel row: a logo or title, up to three programme times and titles, and a
 * progress bar for the first programme. bindChannel stores the ChannelSchedule and picks the
 * loading, empty or programme state. refreshChannel then reads that stored item to restart the
 * logo load, the half-second visibility timer and the progress range. Clicks on the row and on the
 * play button go into two subjects, and the timer sends the item into channelVisibilities. All Rx
 * work lives in one CompositeDisposable, which refreshChannel and disposeSubscriptions clear.
 */
package app.epg.channel

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.findView
import app.core.hide
import app.core.isNull
import app.core.makeInvisible
import app.core.show
import app.epg.ChannelSchedule
import app.image.ImageListener
import app.image.ImageLoader
import app.image.ImageLoaderOptions
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.LocalTime
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.widget.progressbar.AutoRefreshingProgressBar

internal class EpgChannelViewHolder(
    itemView: View,
    private val imageLoader: ImageLoader,
    private val channelVisibilities: PublishSubject<ChannelSchedule>,
    private val channelClicks: PublishSubject<EpgChannel>,
    private val playChannelClicks: PublishSubject<EpgChannel>
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by bindChannel. The timer, the logo callback and updateProgress read it later, so they
     * act on whichever item was bound last.
     */
    private var item: ChannelSchedule? = null

    /**
     * Cleared rather than disposed, so it keeps accepting new subscriptions after each refresh.
     */
    private val disposables = CompositeDisposable()

    /**
     * Rebuilt with three lookups on every access. Index i pairs with programTimeViews[i] for the
     * i-th programme.
     */
    private val programTitleViews: List<TextView>
        get() = listOf<TextView>(itemView.findView(R.id.firstProgramTitle), itemView.findView(R.id.secondProgramTitle), itemView.findView(R.id.thirdProgramTitle))

    private val programTimeViews: List<TextView>
        get() = listOf<TextView>(itemView.findView(R.id.firstProgramTime), itemView.findView(R.id.secondProgramTime), itemView.findView(R.id.thirdProgramTime))

    fun bindChannel(item: ChannelSchedule) {
        this.item = item
        // Reset before a state is picked, so a reused row does not keep the previous channel's
        // progress.
        itemView.findView<AutoRefreshingProgressBar>(R.id.epgChannelProgressBar).progress = 0
        itemView.setOnClickListener { channelClicks.onNext(item.channel) }
        itemView.findView<AppCompatImageView>(R.id.btnPlay).setOnClickListener { playChannelClicks.onNext(item.channel) }
        // The play button is shown here only when the channel has a pilotId; hideProgressBars is
        // what hides it.
        if (item.channel.pilotId != null) {
            itemView.findView<AppCompatImageView>(R.id.btnPlay).show()
        }
        with(item.programs) {
            when {
                null == this -> showLoadingState()
                isEmpty() -> showEmptyState()
                else -> showPrograms(this)
            }
        }
    }

    fun refreshChannel() {
        // Clearing first means each holder has at most one pending timer, however often it is
        // refreshed.
        disposables.clear()
        loadLogo()
        scheduleProgressRefresh()
        updateProgress()
    }

    fun disposeSubscriptions() {
        // Clears without disposing, so a later refreshChannel can subscribe again.
        disposables.clear()
    }

    private fun showLoadingState() {
        itemView.findView<ProgressBar>(R.id.loadingView).show()
        itemView.findView<AutoRefreshingProgressBar>(R.id.epgChannelProgressBar).hide()
        itemView.findView<ConstraintLayout>(R.id.contentContainer).hide()
        itemView.findView<TextView>(R.id.txtEmptyData).hide()
    }

    private fun showEmptyState() {
        itemView.findView<TextView>(R.id.txtEmptyData).show()
        itemView.findView<AutoRefreshingProgressBar>(R.id.epgChannelProgressBar).hide()
        itemView.findView<ProgressBar>(R.id.loadingView).hide()
        itemView.findView<ConstraintLayout>(R.id.contentContainer).hide()
    }

    private fun showPrograms(programs: List<EpgProgram>) {
        // Clears all three slots first. With fewer than three programmes, the unused slots then
        // stay blank instead of keeping old text.
        clearProgramTexts()
        itemView.findView<ConstraintLayout>(R.id.contentContainer).show()
        itemView.findView<ProgressBar>(R.id.loadingView).hide()
        itemView.findView<TextView>(R.id.txtEmptyData).hide()
        // Only the first three programmes fit the three slots. Times are the start millis as HH:mm
        // in the default zone; with two programmes, the third slot stays empty.
        programs.take(3).forEachIndexed { i, program ->
            programTimeViews[i].text = LocalTime(program.startTimeInMillis).toString("HH:mm")
            programTitleViews[i].text = program.title
        }
        updateProgress()
    }

    private fun loadLogo() {
        // Makes the image visible again before loading, since an earlier failed load may have
        // swapped it for the title.
        showLogoOnly()
        imageLoader.loadImage(
            item?.channel?.icon,
            itemView.findView<ImageView>(R.id.imgLogo),
            ImageLoaderOptions(listener = createLogoCallback())
        )
    }

    // Reports the channel as visible if its programs are still missing after the delay
    private fun scheduleProgressRefresh() {
        Observable.timer(500L, TimeUnit.MILLISECONDS)
            .filter { item?.programs.isNull() }
            .subscribeBy { item?.let { channelVisibilities.onNext(it) } }
            .addTo(disposables)
    }

    private fun createLogoCallback(): ImageListener<Drawable> {
        return object : ImageListener<Drawable> {
            /**
             * Nothing to do on success, because showLogoOnly already showed the image. On error
             * the title replaces the logo, but only if the channel has a title.
             */
            override fun onImageReady(image: Drawable) = Unit
            override fun onError(error: Exception) { item?.channel?.title?.let { showTitleOnly(it) } }
        }
    }

    private fun showLogoOnly() {
        itemView.findView<ImageView>(R.id.imgLogo).show()
        itemView.findView<TextView>(R.id.txtChannelTitle).hide()
    }

    private fun showTitleOnly(title: String) {
        itemView.findView<ImageView>(R.id.imgLogo).makeInvisible()
        itemView.findView<TextView>(R.id.txtChannelTitle).show()
        itemView.findView<TextView>(R.id.txtChannelTitle).text = title
    }

    /**
     * Besides the progress bar, this also blanks the programme texts and hides the play button.
     */
    fun hideProgressBars() {
        clearProgramTexts()
        itemView.findView<AutoRefreshingProgressBar>(R.id.epgChannelProgressBar).hide()
        itemView.findView<AppCompatImageView>(R.id.btnPlay).hide()
    }

    private fun clearProgramTexts() {
        programTimeViews.forEach { it.text = "" }
        programTitleViews.forEach { it.text = "" }
    }

    private fun updateProgress() {
        // Uses only the first programme and does nothing when programs is null or empty. For a
        // 20:00–21:00 programme, at 20:30 the bar gets that range; at 21:05 it gets -1, -1.
        item?.programs?.firstOrNull()?.let { program ->
            if (DateTime.now().millis < program.endTimeInMillis) {
                itemView.findView<AutoRefreshingProgressBar>(R.id.epgChannelProgressBar).setTimeRange(program.startTimeInMillis, program.endTimeInMillis)
            } else {
                itemView.findView<AutoRefreshingProgressBar>(R.id.epgChannelProgressBar).setTimeRange(-1, -1)
            }
        }
    }
}
