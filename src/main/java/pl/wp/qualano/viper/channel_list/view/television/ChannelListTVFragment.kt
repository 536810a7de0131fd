/*
 * Shows the channel list on a leanback TV screen as a single headed row, with a presenter taken
 * from the dependency container. Channels passed to setChannels are held in a BehaviorSubject.
 * onViewCreated subscribes to it on the main thread, wraps each channel as a ChannelItem and
 * replaces the row's contents, which also dismisses the loading dialog. Resume and pause emit
 * visibility events, and the error dialog's retry button emits on userActionEvents. Zapping picks
 * a neighbour of the current channel from the displayed list, skipping fake entries.
 */
package pl.wp.qualano.viper.channel_list.view.television

import android.os.Bundle
import android.support.v17.leanback.app.BackgroundManager
import android.support.v17.leanback.widget.ArrayObjectAdapter
import android.support.v17.leanback.widget.HeaderItem
import android.support.v17.leanback.widget.ListRow
import android.support.v17.leanback.widget.ListRowPresenter
import android.support.v17.leanback.widget.SinglePresenterSelector
import android.view.View
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.R
import pl.wp.qualano.data.entity.Ad
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.SimpleEpg
import pl.wp.qualano.data.entity.survey.RatingQuestion
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.di.DependencyContainer
import pl.wp.qualano.util.ContextColors
import pl.wp.qualano.util.CrashReporter
import pl.wp.qualano.util.Irrelevant
import pl.wp.qualano.util.clearError
import pl.wp.qualano.viper._base.BaseFragment
import pl.wp.qualano.viper._base.recycler.adapter.delegate.item.ChannelListItem
import pl.wp.qualano.viper.channel_list.ChannelListContract
import pl.wp.qualano.viper.channel_list.view.mobile.adapter.item.ChannelItem
import pl.wp.qualano.viper.channel_list.view.television.presenter.ChannelPresenter
import pl.wp.qualano.widget.dialog.GenericDialog
import pl.wp.qualano.widget.dialog.queue.DialogQueue

class ChannelListTVFragment : BaseFragment<ChannelListContract.View>(), ChannelListContract.View {
    private var loading = false

    private var currentChannel: Channel? = null

    /**
     * In this class the only emission is from the retry button of the error dialog shown by
     * showErrorInsteadOfContent.
     */
    override val userActionEvents = PublishSubject.create<Any>()

    override fun createPresenter() = DependencyContainer.get().getChannelListTVPresenter()

    private val visibilitySubject = PublishSubject.create<ScreenVisibilityEvent>()

    override val visibilityEvents = visibilitySubject

    /**
     * This stream and the three rating-question streams are empty Observables, so subscribers get
     * completion with no values.
     */
    override val scrollEvents: Observable<ScrollEventDirection> = Observable.empty()

    override val ratingQuestions: Observable<RatingQuestion> = Observable.empty()

    override val ratingQuestionsSecond: Observable<RatingQuestion> = Observable.empty()

    override val ratingQuestionsThird: Observable<RatingQuestion> = Observable.empty()

    override fun setLoading(isLoading: Boolean) {
        this.loading = isLoading
    }

    override fun isLoading() = loading

    override fun isTransitionEnabled() = true

    /**
     * Keeps the latest channel list, so a subscription made in onViewCreated after setChannels was
     * called still receives it. The initial empty list clears the row on the first subscription.
     */
    private val lastChannels = BehaviorSubject.createDefault(emptyList<Channel>())

    /**
     * Mirrors what the row currently shows. findZapTarget reads from here, not from lastChannels.
     */
    private var channels: List<ChannelListItem> = emptyList()

    private val channelPresenter = ChannelPresenter()
    private val channelAdapter = ArrayObjectAdapter(SinglePresenterSelector(channelPresenter))

    /**
     * Lazy, because resources can only be read once the fragment is attached.
     */
    private val headers by lazy { arrayOf(resources.getString(R.string.tv_row_header_watch)) }
    /**
     * Headers and row adapters are paired by position in setupRows. zip drops any unmatched extra,
     * so a new row needs an entry in both lists.
     */
    private val rowAdapters = listOf(channelAdapter)

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, so it is already in place when the fragment's
        // views are created.
        activity.setTheme(R.style.WpPilot_LeanbackTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View) {
        setupBranding()
        setupRows()

        // Clearing first keeps a recreated view from stacking a second subscription on
        // lastChannels.
        disposables.clear()
        lastChannels
            .observeOn(AndroidSchedulers.mainThread())
            .map { channels -> channels.map { ChannelItem(it, null) } }
            .subscribe { displayOnList(it) }
            .addTo(disposables)
    }

    override fun onEmptyChannels() {}

    override fun hideRatingQuestion() {}

    override fun scrollToCurrentChannel() {}

    override fun refreshChannels() {}

    override fun setChannels(channels: List<Channel>) {
        lastChannels.onNext(channels)
    }

    /**
     * The return type is Nothing, so every call throws.
     */
    override fun setAds(sortedAds: List<Ad>): Nothing =
        throw UnsupportedOperationException("Ads on TV list not supported, do not attach PresenterForAds to this view!")

    override fun onResume() {
        super.onResume()
        visibilityEvents.onNext(ScreenVisibilityEvent.VISIBLE)
    }

    override fun onPause() {
        // INVISIBLE is emitted before the superclass pause runs, mirroring onResume, which emits
        // VISIBLE after it.
        visibilityEvents.onNext(ScreenVisibilityEvent.INVISIBLE)
        super.onPause()
    }

    /**
     * This counts every adapter item, including fake channels, which getAdapterChannels would
     * exclude.
     */
    override fun hasChannels() = channelAdapter.size() > 0

    override fun showLoadingDialog() = DialogQueue.show(loadingDialog)

    override fun showErrorToast(error: Throwable) = CrashReporter.showToast(error, requireContext())

    override fun showErrorInsteadOfContent(error: Throwable) {
        DialogQueue.show(
            GenericDialog(
                context = requireContext(),
                header = getString(R.string.dialog_header_error),
                message = CrashReporter.getMessage(error, requireContext()),
                positiveButtonText = getString(R.string.dialog_try_again),
                negativeButtonText = getString(R.string.dialog_cancel),
                onPositiveButtonClicked = { userActionEvents.onNext(Irrelevant.EVENT) },
                onDismiss = { clearError() }
            )
        )
        // Any pending loading dialog is closed once the error dialog has been queued.
        loadingDialog.dismiss()
    }

    private fun setupBranding() {
        setBrandColor(ContextColors.getColor(activity, R.color.leanback_menu))
        setBadgeDrawable(ContextColors.getDrawable(activity, R.drawable.logo))
         BackgroundManager.getInstance(activity)
            .apply { attach(activity.window) }
            .apply { setColor(ContextColors.getColor(activity, R.color.leanback_background)) }
    }

    private fun setupRows() {
        // Builds one ListRow per header, backed by the matching adapter, and makes that list of
        // rows the fragment's adapter.
        adapter = headers
            .map(::HeaderItem)
            .zip(rowAdapters)
            .let { rows ->
                ArrayObjectAdapter(ListRowPresenter()).apply {
                    rows.forEach { row -> add(ListRow(row.first, row.second)) }
                }
            }
    }

    private fun displayOnList(items: List<ChannelListItem>) {
        channels = items

        with(channelAdapter) {
            // Clearing and then inserting at index 0 replaces the whole row on each update instead
            // of merging changes.
            clear()
            addAll(0, items)
        }

        loadingDialog.dismiss()
    }

    override fun showRatingQuestion(ratingQuestion: RatingQuestion) {
        // No functionality on television
    }

    override fun onChannelSelected(channel: Channel) {
        // No functionality on television
    }

    override fun setSimpleEpgs(simpleEpgs: List<SimpleEpg>) {}

    override fun setCurrentChannel(currentChannel: Channel?) {
        this.currentChannel = currentChannel
    }

    /**
     * Example: with channels [A, B, C] and B current (index 1), offset +1 gives C and offset −2
     * gives index −1, so null. If the current channel is missing or null, the index is −1, so
     * offset +1 yields the first channel.
     */
    override fun findZapTarget(zapChannelEvent: ZapChannelEvent): Channel? {
        val allChannels = getAdapterChannels()
        val indexOfCurrentChannel = allChannels.indexOfFirst { it.id == currentChannel?.id }
        return if (indexOfCurrentChannel + zapChannelEvent.offset >= 0 &&
            indexOfCurrentChannel + zapChannelEvent.offset <= allChannels.size - 1) {
            allChannels[indexOfCurrentChannel + zapChannelEvent.offset]
        } else {
            null
        }
    }

    override fun onDestroy() {
        // Cleared in onDestroy; onViewCreated also replaces the list subscription when the view is
        // recreated.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Keeps only ChannelItems whose channel is non-null and not fake, and unwraps them to Channel.
     */
    private fun getAdapterChannels() = channels
        .filter { it is ChannelItem && it.item != null && !it.item.isFake }
        .map { (it as ChannelItem).item }

    /**
     * A single lazy instance is shared by showLoadingDialog, displayOnList and
     * showErrorInsteadOfContent. A dismiss call before the dialog was ever shown still creates it.
     * It is not cancelable and shows a progress indicator.
     */
    private val loadingDialog by lazy {
        GenericDialog(
            context = requireContext(),
            message = getString(R.string.channel_loading_toast_msg),
            enableProgressDialog = true,
            cancelable = false
        )
    }
}
