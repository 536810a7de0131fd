/*
 * Shows EPG rows from TvEpgAdapter and sends each clicked card to the presenter through a subject.
 * It keeps a pending channel taken from the launching intent in initRowsViews, or from a later
 * intent through setChannelFromIntent. showChannels then fills the adapter and scrolls to that
 * channel's row. Screen visibility comes from the injected observer, which is attached before
 * super.onCreate, and statistics are logged on resume and pause.
 */
package pl.wp.qualano.viper.androidtv.epg

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.HandlerCompat
import androidx.leanback.widget.ListRowPresenter
import app.home.cards.ChannelWithPrograms
import app.core.FragmentVisibilityObserver
import app.core.showErrorMessage
import androidx.leanback.widget.OnItemViewClickedListener
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.logging2.LoggerHub
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.BaseTVRowsFragment
import pl.wp.qualano.widget.dialog.ProgressDialog
import pl.wp.qualano.viper.androidtv.epg.adapter.TvEpgAdapter
import lorberio.ChannelView
import app.view2.Presenter
import logger.event.ScreenStatistic

class AtvEpgFragment(
    private val tvEpgAdapter: TvEpgAdapter,
    private val log: LoggerHub,
    presenter: Presenter<ChannelView>,
    private val screenVisibilityFromBackstackChangesDelegate: FragmentVisibilityObserver,
) : BaseTVRowsFragment<ChannelView>(presenter), ChannelView {

    /**
     * Returned by cardClicks. The click listener set in initRowsViews pushes each clicked item
     * into it as a ChannelCard.
     */
    private val channelSubject: PublishSubject<ChannelCard> = PublishSubject.create()

    /**
     * Channel from [Intent] used for scrolling to corresponding row when EPG is loaded.
     */
    private var pendingChannel: ChannelCard? = null

    override fun cardClicks(): PublishSubject<ChannelCard> = channelSubject

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent>
        get() = screenVisibilityFromBackstackChangesDelegate.screenVisibilityEvents

    override fun showChannels(channels: List<ChannelWithPrograms>) {
        tvEpgAdapter.setChannels(channels)
        // pendingChannel stays set after the scroll, so each later delivery of channels scrolls to
        // the same row again.
        pendingChannel?.let { scrollToChannel(it) }
    }

    override fun initRowsViews(view: View) {
        // The adapter is cleared before it is attached again, so rows from an earlier view do not
        // show before new data arrives.
        tvEpgAdapter.clear()
        adapter = tvEpgAdapter

        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, _ ->
            channelSubject.onNext(item as ChannelCard)
        }

        // Reads the extra from the intent that started the activity. Later intents arrive through
        // AtvEpgActivity.onNewIntent.
        setChannelFromIntent(activity?.intent)
    }

    override fun onContentReady() {
        setSelectedPosition(0)
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }

    /**
     * Parse [Intent] to get channel used for instant navigation.
     */
    fun setChannelFromIntent(intent: Intent?) {
        // A null intent or a missing "CHANNEL_BUNDLE" extra sets pendingChannel to null, which
        // drops any channel stored earlier.
        pendingChannel = intent?.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE")
    }

    /**
     * Scroll & focus to EPG row containing given channel. Look by ID.
     */
    fun scrollToChannel(channelCard: ChannelCard) {
        // Rows are matched by channel id. indexOfFirst gives -1 when no row matches, and that
        // value goes to scrollToRow as is.
        val rowPosition = tvEpgAdapter.channels.indexOfFirst { it.channel.id == channelCard.channel.id }

        scrollToRow(rowPosition)
    }

    fun scrollToRow(rowPosition: Int): Boolean {
        // Selection is posted 500 ms later on the view's handler and selects the row's first item.
        // The return value is the result of postDelayed. requireView throws if the fragment has no
        // view.
        val delayMs = 500L
        return HandlerCompat.postDelayed(
            requireView().handler,
            { setSelectedPosition(rowPosition, true, ListRowPresenter.SelectItemViewHolderTask(0)) },
            null,
            delayMs
        )
    }

    /**
     * Built on the first showLoading call. hideLoading cancels this same instance.
     */
    val progressDialog by lazy { ProgressDialog(context) }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The visibility observer is attached before super.onCreate, so it is in place before the
        // base fragment's own creation runs.
        screenVisibilityFromBackstackChangesDelegate.attachToFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        // Both onPause and onResume log ScreenStatistic("epg"), as a statistic on pause and as an
        // event on resume.
        log.publishStatistic(ScreenStatistic("epg"))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        log.publishEvent(ScreenStatistic("epg"))
    }
}
