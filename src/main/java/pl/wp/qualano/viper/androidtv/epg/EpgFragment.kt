/*
 * Shows the TV programme guide as rows of channels and reports row clicks. setupView builds the
 * adapter and click listener, then reads a channel bundle from the launching intent. Later,
 * showChannels fills the adapter and selects that bundle's channel row, if a bundle was kept.
 * Clicks leave through bundleSubject, loading shows a dialog, and errors go to ErrorHandler.
 */
package pl.wp.qualano.viper.androidtv.epg

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.qualano.R
import pl.wp.qualano.analytics.AnalyticsLogger
import pl.wp.qualano.data.entity.tv.ChannelEpgItem
import pl.wp.qualano.data.entity.tv.TvChannelBundle
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.logger.statistic.screen.ScreenLogger
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.ResourceHelper
import pl.wp.qualano.viper._base.BaseFragment
import pl.wp.qualano.viper.androidtv.epg.adapter.TvEpgAdapter
import pl.wp.qualano.widget.dialog.LoadingDialog

class EpgFragment : BaseFragment<EpgView>(), EpgView {

    @Inject
    lateinit var log: AnalyticsLogger

    // Bundle from the launching intent, selected once the channels are shown
    private var channelBundle: TvChannelBundle? = null

    /**
     * Emits each clicked bundle without replay, so only subscribers present at the click receive
     * it.
     */
    override val bundleSubject: PublishSubject<TvChannelBundle> = PublishSubject.create()
    private val handler by lazy { Handler() }
    private val loadingDialog by lazy { LoadingDialog(context) }

    override fun createPresenter() = EpgPresenter()


    override fun onCreate(savedInstanceState: Bundle?) {
        DIProvider.utilComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        // Screen timing for "epg" starts in onResume and stops in onPause, so each visible period
        // is logged once.
        log.stopScreen(ScreenLogger("epg"))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        log.startScreen(ScreenLogger("epg"))
    }

    private fun scrollToBundle(bundle: TvChannelBundle) {
        // Finds the row whose channel id matches the bundle; indexOfFirst gives -1 when none does,
        // and that index is passed on as is.
        val i = getAdapter().items.indexOfFirst { it.channel.id == bundle.channel.id }
        // Jumps to the row now without animation; scrollToPositionDelayed repeats it animated
        // after 500 ms and also selects the row's first item.
        setSelectedPosition(i, false)
        scrollToPositionDelayed(i)
    }

    /**
     * Returns whether the Handler accepted the post.
     */
    private fun scrollToPositionDelayed(position: Int): Boolean =
        handler.postDelayed({ setSelectedPosition(position, true, ListRowPresenter.SelectItemViewHolderTask(0)) }, 500)

    /**
     * Replaces all rows, and the stored bundle, if any, is selected again on every call.
     */
    override fun showChannels(channels: List<ChannelEpgItem>) {
        getAdapter().items = channels
        channelBundle?.let { scrollToBundle(it) }
    }

    override fun showError(error: Throwable) {
        ErrorHandler.displayError(error, context)
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.cancel()
    }

    override fun setupView(view: View) {
        activity?.setTheme(R.style.WpPilot_LeanbackTheme)
        setBadgeDrawable(ResourceHelper.getDrawable(context, R.drawable.logo_layer))
        setHeadersState(1)
        setHeadersTransitionOnBackEnabled(true)
        setBrandColor(ResourceHelper.getColor(context, R.color.android_tv_categories_tab_background))
        setAdapter(TvEpgAdapter(context))
        // Each clicked item is cast to TvChannelBundle before being emitted.
        setOnItemViewClickedListener(OnItemViewClickedListener { _, item, _, _ -> bundleSubject.onNext(item as TvChannelBundle) })
        prepareEntranceTransition()
        setBundleFromIntent(activity?.intent)
    }

    override fun getAdapter(): TvEpgAdapter = super.getAdapter() as TvEpgAdapter

    /**
     * A null intent or a missing extra sets the stored bundle to null.
     */
    fun setBundleFromIntent(intent: Intent?) {
        channelBundle = intent?.getParcelableExtra<TvChannelBundle>("CHANNEL_BUNDLE")
    }
}
