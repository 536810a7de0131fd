/*
 * Shows a list of channels with their EPG entries and an optional rating question. Data pushed by
 * the presenter lands in BehaviorSubjects, which are combined, built into list items off the main
 * thread and then handed to the adapter. The presenter switches between the loading, error, cover
 * and list views through the ChannelListView methods. It reads user input back as streams from the
 * adapter, the RecyclerView and the swipe-refresh layout. setupViews must attach the layout
 * manager before the scroll observers run, and scrolling waits for the adapter's first update so
 * that positions exist.
 */
package pl.wp.qualano.viper.channel_list.view

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import channel.list.ChannelListAdapter
import app.channel.list.ChannelItem
import app.channel.list.RatingQuestionItem
import channellist.ChannelListView
import channel.list.view.ChannelListSingletons
import dagger.hilt.android.AndroidEntryPoint
import app.model.SimpleEpg
import pl.wp.qualano.util.Optional
import app.core.castTo
import app.core.filterNullable
import app.core.findFirstWithIndex
import app.core.findViewInFragment
import app.core.getErrorText
import app.core.handleError
import app.core.hide
import app.core.justOrEmpty
import app.core.show
import app.core.showErrorMessage
import pl.wp.qualano.util.subscribeObservableDefault
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject
import app.list.ListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import pl.qualano.R
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.survey.RatingQuestion
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.data.event.ZapChannelEvent
import app.view2.Presenter
import io.reactivex.Observable
import com.jakewharton.rxbinding3.recyclerview.scrollEvents
import io.reactivex.rxkotlin.Observables
import io.reactivex.schedulers.Schedulers
import app.events3.toScrollDirection
import com.jakewharton.rxbinding3.swiperefreshlayout.refreshes

@AndroidEntryPoint
class ChannelListFragment : Hilt_ChannelListFragment<ChannelListView>(), ChannelListView {

    companion object {

        /**
         * Each channel is paired with the EPG whose channelId equals its id, or with null when
         * none does; if several EPGs share a channelId, associateBy keeps the last one. A present
         * question goes in at index 0, so 3 channels plus a question give 4 items, with the
         * channels at indices 1 to 3.
         */
        private fun buildListItems(epgs: List<SimpleEpg>, channels: List<Channel>, question: RatingQuestion?): List<ListItem> {
            val epgsByChannelId = epgs.associateBy { it.channelId }
            val listItems = channels.map { channel ->
                val epg = epgsByChannelId[channel.id]
                ChannelItem(channel = channel, epg = epg)
            }.toMutableList<ListItem>()

            question?.let {
                listItems.add(0, RatingQuestionItem(it))
            }
            return listItems
        }

        /**
         * Only ids are compared, so two Channel instances with the same id count as the same
         * channel. For items that are not a ChannelItem, the safe cast puts null on the left side.
         */
        private fun isSameChannel(channel: Channel, item: ListItem): Boolean =
            (item as? ChannelItem)?.channel?.id == channel.id
    }

    @Inject
    lateinit var channelListPresenter: Presenter<ChannelListView>

    /**
     * share() lets several subscribers of onLoadMore use one listener on the SwipeRefreshLayout;
     * defer looks the view up on each new upstream subscription, so a recreated view is used.
     */
    private val swipeRefreshEvents: Observable<Unit> by lazy {
        Observable.defer { findViewInFragment<SwipeRefreshLayout>(R.id.swipeRefreshLayout).refreshes() }
                .share()
    }

    /**
     * The defaults let combineLatest emit before the presenter has pushed all three values. Empty
     * channels with no question build an empty list, which subscribeToChannelUpdates filters out.
     */
    private val channelsSubject: BehaviorSubject<List<Channel>> = BehaviorSubject.createDefault(emptyList())
    private val epgsSubject: BehaviorSubject<List<SimpleEpg>> = BehaviorSubject.createDefault(emptyList())
    private val ratingSubject: BehaviorSubject<Optional<RatingQuestion>> = BehaviorSubject.createDefault(Optional())
    /**
     * With no default value, scroll requests wait for the first non-null channel passed to
     * updateChannel. Late subscribers still receive the latest channel.
     */
    private val zapChannelSubject: BehaviorSubject<Channel> = BehaviorSubject.create()

    @Inject
    lateinit var channelAdapter: ChannelListAdapter

    /**
     * switchMap drops a build still running when newer data arrives, so only the latest
     * combination reaches the adapter. Empty results are skipped, which leaves the previous items
     * on screen.
     */
    fun subscribeToChannelUpdates(): Boolean {
        val observable = Observables.combineLatest(channelsSubject, epgsSubject, ratingSubject)
                .subscribeOn(Schedulers.computation())
                .switchMap { (channels, epgs, rating) -> combineChannelData(channels, epgs, rating.value) }
                .filter { it.isNotEmpty() }
                .observeOn(AndroidSchedulers.mainThread())

        return addDisposable(
            observable
                .subscribe(this::showListItems)
        )
    }

    fun combineChannelData(
        channels: List<Channel>,
        epgs: List<SimpleEpg>,
        ratingQuestion: RatingQuestion?
    ): Observable<List<ListItem>> {
        // fromCallable defers the build until subscription and runs it on the io scheduler.
        return Observable.fromCallable { buildListItems(epgs, channels, ratingQuestion) }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Besides filling the adapter, this brings the list back from the loading or error state and
     * stops the refresh spinner.
     */
    fun showListItems(listItems: List<ListItem>) {
        channelAdapter.setItems(listItems)
        findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).show()
        findViewInFragment<ProgressBar>(R.id.viewLoading).hide()
        findViewInFragment<LinearLayout>(R.id.errorContainer).hide()
        hideRefreshing()
    }

    private fun setupRecyclerView() {
        findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).also { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = channelAdapter
        }
    }

    // Scrolls to the zapped channel once the adapter has delivered its first update
    fun observeScrollRequests(): Boolean = addDisposable(
        takeFirstItem()
            .flatMap { zapChannelSubject }
            .map { channelAdapter.items to it }
            .observeOn(Schedulers.io())
            .switchMap { (listItems, channel) ->
                listItems.indexOfChannel(channel).justOrEmpty()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(
                onNext = ::scrollToIndex,
                onError = { it.handleError() }
            )
    )

    /**
     * After each adapter update, a present rating question scrolls the list to the top so the item
     * at index 0 is visible, unless a channel is selected. switchMap resubscribes to ratingSubject
     * on every update, and its replayed current value makes each update scroll again while a
     * question is set.
     */
    fun observeRatingQuestion(): Boolean = addDisposable(
        channelAdapter.getUpdateEventStream()
            .switchMap { ratingSubject }
            .filterNullable { it.value }
            .filter { channelAdapter.getSelectedChannel() == null }
            .subscribeObservableDefault(
                onNext = {
                    getLayoutManager().scrollToPositionWithOffset(0, 0)
                },
                onError = { it.handleError() }
            )
    )

    /**
     * Returns null when no ChannelItem matches; justOrEmpty in observeScrollRequests then turns
     * that into no scroll.
     */
    fun List<ListItem>.indexOfChannel(channel: Channel): Int? =
        findFirstWithIndex { isSameChannel(channel, it) }?.second

    /**
     * take(1) completes after the first update, so the zap subject is subscribed once. Later zaps
     * still arrive through that inner subscription, and each zap reads the adapter items current
     * at that moment.
     */
    fun takeFirstItem() = channelAdapter.getUpdateEventStream().take(1)

    private fun scrollToIndex(index: Int) = getLayoutManager().scrollToPositionWithOffset(index, 0)

    /**
     * The !! throws if this runs before setupRecyclerView has set the layout manager.
     */
    private fun getLayoutManager(): LinearLayoutManager =
        findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).layoutManager!!.castTo(LinearLayoutManager::class)


    override val presenter: Presenter<ChannelListView>
        get() = channelListPresenter

    override val layoutId: Int
        get() = R.layout.fragment_channel_list

    /**
     * The adapter and layout manager are set first because the scroll observers started next call
     * getLayoutManager.
     */
    override fun setupViews() {
        setupRecyclerView()
        subscribeToChannelUpdates()
        observeScrollRequests()
        observeRatingQuestion()
        setCoverContent()
    }

    override fun showLoading() {
        findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).hide()
        findViewInFragment<LinearLayout>(R.id.errorContainer).hide()
        findViewInFragment<ProgressBar>(R.id.viewLoading).show()
    }

    override fun showChannels(channels: List<Channel>) = channelsSubject.onNext(channels)

    override fun showEPGs(simpleEpgs: List<SimpleEpg>) = epgsSubject.onNext(simpleEpgs)

    override fun scrollToEPGPosition(channel: Channel) = channelAdapter.setSelectedEpgChannel(channel)

    /**
     * A null channel clears the selection but requests no scroll.
     */
    override fun updateChannel(channel: Channel?) {
        channelAdapter.setSelectedChannel(channel)
        channel?.let { zapChannelSubject.onNext(it) }
    }

    /**
     * The event's offset is passed to the adapter, which picks the neighbouring channel and
     * returns it, or null.
     */
    override fun getAdjacentChannel(zapChannelEvent: ZapChannelEvent): Channel? = channelAdapter.selectAdjacentChannel(zapChannelEvent.offset)

    override fun showError(error: Throwable) {
        findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).hide()
        findViewInFragment<ProgressBar>(R.id.viewLoading).hide()
        findViewInFragment<LinearLayout>(R.id.errorContainer).show()
        findViewInFragment<TextView>(R.id.errorMessage).text = error.getErrorText(requireContext())
        hideRefreshing()
    }

    override fun showErrorToast(error: Throwable) {
        error.showErrorMessage(requireContext())
        hideRefreshing()
    }

    /**
     * Every call returns the same shared stream, so all callers share one refresh listener.
     */
    override fun onLoadMore(): Observable<Unit> = swipeRefreshEvents

    override fun markChannelsLockedState(shouldListBeLocked: Boolean) = setListGrayedOut(shouldListBeLocked)

    override fun isListNotEmpty(): Boolean = channelAdapter.itemCount > 0

    /**
     * With an empty adapter the target is -1, which equals NO_POSITION from
     * findLastVisibleItemPosition, so an empty list counts as the end. With 10 items, the end is
     * reached once position 9 is visible.
     */
    override fun isEndReached(): Boolean {
        val layoutManager = findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).layoutManager
        if (layoutManager != null) {
            val gridLayoutmManager: LinearLayoutManager? = layoutManager.castTo(LinearLayoutManager::class)
            // The last visible position is compared with the last index, itemCount - 1.
            return gridLayoutmManager != null && gridLayoutmManager.findLastVisibleItemPosition() == channelAdapter.itemCount - 1
        }
        return false
    }

    override fun onListAlphaLevel() = isListGrayedOut()

    /**
     * Any alpha other than 1.0 counts as grayed out, including the 0.4 set by setListGrayedOut.
     */
    fun isListGrayedOut(): Boolean = findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).alpha != 1.0f

    fun setCoverContent() {
        // The content is set once from setupViews; showCover and hideCover only toggle visibility.
        findViewInFragment<ComposeView>(R.id.coverNoFavoriteChannels).setContent(ChannelListSingletons.themedNoFavoriteChannelsCover)
    }

    override fun showCover() {
        findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).hide()
        findViewInFragment<ComposeView>(R.id.coverNoFavoriteChannels).show()
    }

    override fun hideCover() {
        findViewInFragment<ComposeView>(R.id.coverNoFavoriteChannels).hide()
        findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).show()
    }

    override fun onChannelSelectEvent(): Subject<Channel> = channelAdapter.getChannelClicks()

    override fun onEpgClickEvent(): Subject<Channel> = channelAdapter.getEpgClicks()

    /**
     * Each call binds a new stream to the RecyclerView found at that moment.
     */
    override fun observeScrollEvent(): Observable<ScrollEventDirection> =
            findViewInFragment<RecyclerView>(R.id.channelsRecyclerView)
                    .scrollEvents()
                    .map { it.toScrollDirection() }

    fun setListGrayedOut(shouldListBeGrayOut: Boolean) {
        findViewInFragment<RecyclerView>(R.id.channelsRecyclerView).alpha =
            if (shouldListBeGrayOut) 0.4f else 1.0f
    }

    /**
     * This only acts when the fragment's root view is itself the SwipeRefreshLayout; otherwise the
     * spinner is left as it is.
     */
    fun hideRefreshing() {
        (view as? SwipeRefreshLayout)?.isRefreshing = false
    }
}
