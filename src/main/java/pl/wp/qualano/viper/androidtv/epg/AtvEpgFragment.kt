package pl.wp.qualano.viper.androidtv.epg

import adapters.TvLoginFragmentLauncher
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.HandlerCompat
import androidx.leanback.widget.ListRowPresenter
import app.home.cards.ChannelWithPrograms
import app.core.FragmentVisibilityObserver
import core.showErrorMessage
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.logging2.LoggerHub
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.BaseTVRowsFragment
import pl.wp.qualano.widget.dialog.LoadingDialog
import app.view2.Presenter
import logger.event.ScreenStatistic
import views.SwipeEventSource

class AtvEpgFragment(
    private val tvEpgAdapter: TvLoginFragmentLauncher<ChannelWithPrograms>,
    private val log: LoggerHub,
    presenter: Presenter<AtvEpgMvp.View>,
    private val screenVisibilityFromBackstackChangesDelegate: FragmentVisibilityObserver,
) : BaseTVRowsFragment<AtvEpgMvp.View>(presenter as mvp.Presenter<AtvEpgMvp.View>), AtvEpgMvp.View,
    SwipeEventSource {

    private val channelSubject: PublishSubject<ChannelCard> = PublishSubject.create()

    /**
     * Channel from [Intent] used for scrolling to corresponding row when EPG is loaded.
     */
    private var pendingChannel: ChannelCard? = null

    override fun getCardClicks(): PublishSubject<ChannelCard> = channelSubject

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent>
        get() = screenVisibilityFromBackstackChangesDelegate.observeVisibility()

    override fun showChannels(channels: List<ChannelWithPrograms>) {
        tvEpgAdapter.F(channels)
        // A channel that arrived before the rows loaded is scrolled to once data is present; it
        // stays set, so later reloads scroll again.
        pendingChannel?.let { scrollToChannel(it) }
    }

    override fun initRowsViews(view: View) {
        tvEpgAdapter.x()
        q8(tvEpgAdapter)

        E8 { _, item, _, _ ->
            channelSubject.onNext(item as ChannelCard)
        }

        // Reads the launching intent here; later intents arrive through the activity's
        // onNewIntent.
        setChannelFromIntent(activity?.intent)
    }

    override fun onContentReady() {
        // Starts with the first row selected once content is ready.
        u8(0)
    }

    override fun showError(error: Throwable) {
        showErrorMessage(error, context)
    }

    /**
     * Parse [Intent] to get channel used for instant navigation.
     */
    fun setChannelFromIntent(intent: Intent?) {
        // A missing extra or null intent clears the pending channel.
        pendingChannel = intent?.getParcelableExtra<ChannelCard>("CHANNEL_BUNDLE")
    }

    /**
     * Scroll & focus to EPG row containing given channel. Look by ID.
     */
    fun scrollToChannel(channelCard: ChannelCard) {
        // Rows are matched by channel id; when no row matches, indexOfFirst yields -1 and that is
        // passed on unchanged.
        val rowPosition = tvEpgAdapter.E().indexOfFirst { it.channel.id == channelCard.channel.id }

        scrollToRow(rowPosition)
    }

    fun scrollToRow(rowPosition: Int): Boolean {
        // The selection is posted with a delay rather than run at once, giving the row views time
        // to lay out after the adapter update.
        val delayMs = 500L
        // Returns false when the post could not be queued; requireView throws if the view is gone.
        return HandlerCompat.postDelayed(
            requireView().handler,
            { I8(rowPosition, true, ListRowPresenter.SelectItemViewHolderTask(0)) },
            null,
            delayMs
        )
    }

    val progressDialog by lazy { LoadingDialog(context) }

    override fun showLoading() {
        progressDialog.show()
    }

    override fun hideLoading() {
        progressDialog.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Visibility tracking is attached before super.onCreate so it is in place for the first
        // lifecycle callbacks.
        screenVisibilityFromBackstackChangesDelegate.attachToFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        log.publishStatistic(ScreenStatistic("epg"))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        log.publishEvent(ScreenStatistic("epg"))
    }
}
