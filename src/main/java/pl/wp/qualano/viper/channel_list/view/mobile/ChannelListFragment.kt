/*
 * Shows a pull-to-refresh list of channels with their programme-guide entries, an optional rating
 * question on top and ads, and exposes user actions to the presenter as observables. The presenter
 * pushes data through showChannels, showEpgs and showRatingQuestion into behavior subjects, and
 * one subscription combines their latest values, builds list items off the main thread and hands
 * them to the adapter. Adapter list-load events then drive scrolling: after the first load, each
 * channel passed to setPlayingChannel is scrolled to the top, and later loads scroll to the start
 * when the rating question changes and nothing is playing. setupView installs the layout manager
 * and adapter before it subscribes, because the subscriptions read both.
 */
package pl.wp.qualano.viper.channel_list.view.mobile

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.jakewharton.rxbinding2.support.v4.widget.RxSwipeRefreshLayout
import com.jakewharton.rxbinding2.support.v7.widget.scrollEvents

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import kotlinx.android.synthetic.main.fragment_channel_list.*

import pl.wp.qualano.R
import pl.wp.qualano.data.entity.Ad
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.SimpleEpg
import pl.wp.qualano.data.entity.survey.RatingQuestion
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.data.event.ScrollEventDirection
import pl.wp.qualano.data.event.ZapChannelEvent
import pl.wp.qualano.data.event.direction
import pl.wp.qualano.di.DependencyContainer
import pl.wp.qualano.util.CastUtils
import pl.wp.qualano.util.CollectionUtils
import pl.wp.qualano.util.CrashReporter
import pl.wp.qualano.util.LayoutManagerUtils
import pl.wp.qualano.util.Optional
import pl.wp.qualano.util.SafeLinearLayoutManager
import pl.wp.qualano.util.ViperMutablePresentersList
import pl.wp.qualano.util.distinctUntilChangedBy
import pl.wp.qualano.util.hide
import pl.wp.qualano.util.rx.combineLatest
import pl.wp.qualano.util.show
import pl.wp.qualano.util.subscribeBy
import pl.wp.qualano.util.toObservable
import pl.wp.qualano.viper._base.advert.list.adapter.item.model.AdItem
import pl.wp.qualano.viper._base.list.adapter.item.base.ChannelListItem
import pl.wp.qualano.viper._base.view.BaseFragment
import pl.wp.qualano.viper.channel_list.ChannelListContract
import pl.wp.qualano.viper.channel_list.ChannelListPresenter
import pl.wp.qualano.viper.channel_list.view.mobile.adapter.ChannelListAdapter
import pl.wp.qualano.viper.channel_list.view.mobile.adapter.item.ChannelItem
import pl.wp.qualano.viper.channel_list.view.mobile.adapter.item.RatingQuestionItem

class ChannelListFragment : BaseFragment(), ChannelListContract.View {

    /**
     * A PublishSubject, so a subscriber only sees visibility changes made after it subscribes.
     */
    override val screenVisibilitySubject: PublishSubject<ScreenVisibilityEvent> = PublishSubject.create<ScreenVisibilityEvent>()

    /**
     * The deferred lookup reaches swipeRefreshLayout only on subscription, and share lets several
     * subscribers use one refresh listener.
     */
    override val refreshes: Observable<Any> by lazy {
        Observable.defer { RxSwipeRefreshLayout.refreshes(swipeRefreshLayout) }.share()!!
    }

    /**
     * Starts empty so combineLatest can emit before the presenter has sent channels; an all-empty
     * result is dropped by the filter in subscribeToChannelData.
     */
    private val lastChannels: BehaviorSubject<List<Channel>> = BehaviorSubject.createDefault<List<Channel>>(emptyList())

    private val epgsSubject: BehaviorSubject<List<SimpleEpg>> = BehaviorSubject.createDefault<List<SimpleEpg>>(emptyList())

    /**
     * An empty Optional means no question is shown; this subject also drives scroll-to-top.
     */
    private val lastRatingQuestion: BehaviorSubject<Optional<RatingQuestion>> = BehaviorSubject.createDefault<Optional<RatingQuestion>>(Optional())

    /**
     * Has no default, so scrolling to the playing channel waits until setPlayingChannel passes a
     * non-null channel.
     */
    private val selectedChannelSubject: BehaviorSubject<Channel> = BehaviorSubject.create<Channel>()

    private val adapter: ChannelListAdapter = ChannelListAdapter()

    /**
     * Reads channelsRecyclerView, so it can only be called once the view exists.
     */
    override fun scrollDirectionEvents(): Observable<ScrollEventDirection> {
        return channelsRecyclerView.scrollEvents().map { it.direction() }
    }

    /**
     * Unchecked cast of the adapter's stream; a wrong element type would only fail where a
     * subscriber uses it as a RatingQuestion.
     */
    @Suppress("UNCHECKED_CAST")
    override fun ratingPositiveAnswers(): Observable<RatingQuestion> {
        return adapter.positiveAnswers() as Observable<RatingQuestion>
    }

    @Suppress("UNCHECKED_CAST")
    override fun ratingNegativeAnswers(): Observable<RatingQuestion> {
        return adapter.negativeAnswers() as Observable<RatingQuestion>
    }

    @Suppress("UNCHECKED_CAST")
    override fun ratingDismissals(): Observable<RatingQuestion> {
        return adapter.dismissals() as Observable<RatingQuestion>
    }

    /**
     * Throws if the recycler view has no layout manager or it is not a LinearLayoutManager;
     * setupRecyclerView installs one.
     */
    private fun findChannelLayoutManager(): LinearLayoutManager = with(channelsRecyclerView) {
        CastUtils.cast(layoutManager!!, LinearLayoutManager::class)
    }

    fun getAdapter(): ChannelListAdapter = adapter

    override fun setupView(view: View) {
        setupRecyclerView()
        subscribeToChannelData()
        setScrollToCurrentChannelSubscription()
        setScrollToTopSubscription()
    }

    /**
     * switchMap drops an item build still running for older inputs when any source changes.
     * Example: channels not yet sent and no question gives zero items, which are filtered out, but
     * a question alone gives one item and is displayed.
     */
    private fun subscribeToChannelData(): Boolean = addDisposable(combineLatest(lastChannels, epgsSubject, lastRatingQuestion)
            .subscribeOn(io.reactivex.e.a_2.b())
            .switchMap { (channels, epgs, ratingQuestion) ->
                loadChannelItems(channels, epgs, ratingQuestion.value)
            }
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { displayOnList(it) })

    /**
     * Only the first list load is awaited; every selected channel after it scrolls, using a
     * snapshot of the adapter items taken when the channel arrives and searched off the main
     * thread.
     */
    private fun setScrollToCurrentChannelSubscription(): Boolean = addDisposable(takeFirstListLoadEvent()
            .flatMap { selectedChannelSubject }
            .map { channel ->
                getAdapter().items to channel
            }
            .observeOn(io.reactivex.e.a_2.a())
            .switchMap { (list, channel) ->
                findPositionForChannelOrNull(list, channel).toObservable()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy({ position ->
                val layoutManager = findChannelLayoutManager()
                // Offset 0 places the channel's row at the top edge of the list.
                layoutManager.scrollToPositionWithOffset(position, 0)
            }, { CrashReporter.report(it) }))

    /**
     * Each load switches to the latest rating question, and distinctUntilChangedBy lets only a
     * changed question value through, across loads, so an unchanged question never re-scrolls. A
     * playing channel suppresses it.
     */
    private fun setScrollToTopSubscription(): Boolean {
        return addDisposable(adapter.listLoadEvents
                .switchMap { lastRatingQuestion }
                .distinctUntilChangedBy { it.value }
                .filter { getAdapter().currentlyPlayingChannel == null }
                .subscribeBy({ _ ->
                    findChannelLayoutManager().scrollToPositionWithOffset(0, 0)
                }, { CrashReporter.report(it) }))
    }

    /**
     * Triggers a rebuild of the list items together with the latest EPGs and rating question.
     */
    override fun showChannels(channels: List<Channel>) = lastChannels.onNext(channels)

    override fun showEpgs(simpleEpgs: List<SimpleEpg>) = epgsSubject.onNext(simpleEpgs)

    /**
     * Ads go straight to the adapter rather than through the combined item stream.
     */
    override fun showAds(sortedAds: List<Ad>) {
        adapter.updateAds(sortedAds.map {
            AdItem(it.id, it.position)
        })
    }

    override fun showLoading() {
        channelsRecyclerView.hide()
        errorContainer.hide()
        viewLoading.show()
    }

    /**
     * A refresh error keeps the current list and only stops the spinner.
     */
    override fun showRefreshError(error: Throwable) {
        CrashReporter.showError(error, context)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Unlike showRefreshError, replaces the list with the error container and its message.
     */
    override fun showLoadingError(error: Throwable) {
        channelsRecyclerView.hide()
        viewLoading.hide()
        errorContainer.show()
        errorMessage.text = CrashReporter.errorMessage(error, context)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Emits VISIBLE after the base class has handled the change, while INVISIBLE is emitted before
     * it.
     */
    override fun onBecomeVisible(isFirstTime: Boolean) {
        super.onBecomeVisible(isFirstTime)
        screenVisibilitySubject.onNext(ScreenVisibilityEvent.VISIBLE)
    }

    override fun onBecomeInvisible(isFirstTime: Boolean) {
        screenVisibilitySubject.onNext(ScreenVisibilityEvent.INVISIBLE)
        super.onBecomeInvisible(isFirstTime)
    }

    override fun resumeAds() {
        activity?.let {
            pl.melnolia.saggitarius.addapptr.AddapptrManager.resumeAdverts(it)
        }
    }

    override fun pauseAds() {
        activity?.let {
            pl.melnolia.saggitarius.addapptr.AddapptrManager.pauseAdverts(it)
        }
    }

    override fun setListDimmed(dimmed: Boolean) {
        setListAlpha(dimmed)
    }

    /**
     * A null channel clears the adapter mark but emits nothing, so no scroll follows.
     */
    override fun setPlayingChannel(channel: Channel?) {
        adapter.markPlaying(channel)
        channel?.let { selectedChannelSubject.onNext(it) }
    }

    override fun setSelectedChannel(channel: Channel?) {
        adapter.markSelected(channel)
    }

    override fun channelForZap(zapChannelEvent: ZapChannelEvent): Channel? = adapter.channelAtOffset(zapChannelEvent.offset)

    override fun hasChannels(): Boolean = adapter.channelCount > 0

    /**
     * Returns false when there is no layout manager; otherwise true only if the count of items up
     * to the last visible one equals the adapter's item count.
     */
    override fun isLastItemVisible(): Boolean {
        return channelsRecyclerView.layoutManager?.let { CastUtils.cast(it, LinearLayoutManager::class) }?.let {
            LayoutManagerUtils.lastVisibleItemCount(it) == adapter.itemCount
        } ?: false
    }

    /**
     * Relies on the alpha set by setListAlpha: 0.4 when dimmed, 1.0 otherwise.
     */
    override fun isListDimmed(): Boolean = isListVisible()

    override fun showRatingQuestion(question: RatingQuestion) {
        lastRatingQuestion.onNext(Optional(question))
    }

    override fun hideRatingQuestion() {
        lastRatingQuestion.onNext(Optional<RatingQuestion>())
    }

    private fun setupRecyclerView() {
        channelsRecyclerView.layoutManager = SafeLinearLayoutManager(context)
        channelsRecyclerView.adapter = adapter
    }

    // Dims the list instead of hiding it
    private fun setListAlpha(dimmed: Boolean) {
        channelsRecyclerView.let {
            it.alpha = if (dimmed) 0.4f else 1.0f
        }
    }

    /**
     * True whenever alpha differs from 1.0, which setListAlpha(true) produces.
     */
    private fun isListVisible(): Boolean = channelsRecyclerView.alpha != 1.0f

    /**
     * Example: channels A (id 1) and B (id 2), one EPG for channel 2 and question Q give
     * [RatingQuestionItem(Q), ChannelItem(A, null), ChannelItem(B, epg 2)]. If several EPGs share
     * a channel id, associateBy keeps the last.
     */
    private fun loadChannelItems(
            channels: List<Channel>,
            epgs: List<SimpleEpg>,
            question: RatingQuestion?
    ): Observable<List<ChannelListItem>> = Observable.fromCallable {
        val epgForChannels = epgs.associateBy { it.channelId }

        val items = channels.map {
            ChannelItem(it, epgForChannels[it.id])
        }.toMutableList<ChannelListItem>()
        question?.let { items.add(0, RatingQuestionItem(it)) }

        items
    }.subscribeOn(io.reactivex.e.a_2.a())

    /**
     * Besides updating items, resets the screen from loading or error state and stops any refresh
     * spinner.
     */
    private fun displayOnList(list: List<ChannelListItem>) {
        adapter.updateItems(list)

        channelsRecyclerView.show()
        viewLoading.hide()
        errorContainer.hide()
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Matches by channel id and returns the index within the whole item list, so a rating question
     * row shifts every channel by one.
     */
    private fun findPositionForChannelOrNull(list: List<ChannelListItem>, channel: Channel): Int? {
        return CollectionUtils.findWithIndex(list) { (it as? ChannelItem)?.channel?.id == channel.id }
                ?.second
    }

    private fun takeFirstListLoadEvent(): Observable<Any> = adapter.listLoadEvents
            .take(1)

    /**
     * Adds ChannelListPresenter only if absent, so repeated calls don't register it twice.
     */
    @Suppress("UNCHECKED_CAST")
    override fun addPresenters() {
        val presenters = presenter as ViperMutablePresentersList<ChannelListContract.View>
        if (!presenters.hasPresenter(ChannelListPresenter::class))
            presenters.addPresenter(ChannelListPresenter(), this)
    }

    override fun createPresenter(): com.mateuszkoslacz.moviper.a.b.a_2<ChannelListContract.View> {
        return DependencyContainer.component().channelListPresenter()
    }

    override fun layoutId(): Int = R.layout.fragment_channel_list
}
