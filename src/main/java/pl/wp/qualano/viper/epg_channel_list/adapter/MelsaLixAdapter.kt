/*
 * Feeds EPG channel rows to a RecyclerView and exposes clicks, long clicks and the currently
 * visible channels as Rx streams. Lists given to submitItems are queued. On an IO thread, each
 * matching channel item takes its programs from the last map passed to setPrograms, and the list
 * then replaces the shown items on the main thread. Visibility events from the delegate are
 * reduced to fixed windows of five positions, and each new window emits the channels inside it.
 */
package pl.wp.qualano.viper.epg_channel_list.adapter

import androidx.recyclerview.widget.RecyclerView
import channelitems.EpgChannelItem
import channelitems.EpgChannelItemViewType
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import delegates.EpgChannelAdapterDelegate
import helpers.findWithIndex
import helpers.isNullOrEmpty
import helpers.safeCast
import helpers.slice
import imageloader.ImageLoader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import app.list.ListItem
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.util.justOrEmpty
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper._base.adapter.BaseRecyclerAdapter

/**
 * Adapter of EPG channel items.
 *
 */
class MelsaLixAdapter(private val imageLoader: ImageLoader) : BaseRecyclerAdapter<ListItem>() {

    private val channelClickSubject: PublishSubject<EpgChannel> = PublishSubject.create()

    private val channelLongClickSubject: PublishSubject<EpgChannel> = PublishSubject.create()

    private val visibleChannelsSubject: PublishSubject<List<EpgChannel>> = PublishSubject.create()

    /**
     * The delegate reports single visible items here. Only the window around the item drives
     * visibleChannels.
     */
    private val visibilityRangeSubject: PublishSubject<EpgChannelItem> = PublishSubject.create()

    private var incomingItemsQueue: PublishSubject<List<ListItem>> = PublishSubject.create()

    val visibleChannels: Observable<List<EpgChannel>> = visibleChannelsSubject

    val channelClicks: Observable<EpgChannel> = channelClickSubject

    val channelLongClicks: Observable<EpgChannel> = channelLongClickSubject

    private var programsByChannel: Map<EpgChannel, List<EpgProgram>> = emptyMap()

    /**
     * This field holds the latest submitted list, and getSourceItems returns it. The setter pushes
     * every assignment into the queue, while items changes only after updateItems finishes.
     */
    private var items2: List<ListItem> = emptyList()
        set(value) {
            field = value
            incomingItemsQueue.onNext(value)
        }

    private var visibilityDisposable: Disposable? = null

    private var itemsDisposable: Disposable? = null

    init {
        subscribeForChannelVisibilityEvents()
        // switchMap drops an earlier list that is still being prepared when a newer one arrives,
        // so only the latest list reaches items and the full redraw.
        itemsDisposable = incomingItemsQueue
            .switchMap { it.updateItems() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(onNext = {
                items = it
                notifyDataSetChanged()
            })
    }

    override fun configureDelegates(delegatesManager: AdapterDelegatesManager<List<ListItem>>) {
        delegatesManager.addDelegate(
            EpgChannelItemViewType.viewType(),
            EpgChannelAdapterDelegate(visibilityRangeSubject, channelClickSubject, channelLongClickSubject, imageLoader)
        )
    }

    override fun getSourceItems() = items2

    override fun submitItems(value: List<ListItem>) {
        items2 = value
    }

    /**
     * Both pipelines are disposed before the base handling runs. After that, submitted lists are
     * no longer applied and visibility events stop reaching visibleChannels.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        visibilityDisposable?.dispose()
        itemsDisposable?.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun setPrograms(value: Map<EpgChannel, List<EpgProgram>>) {
        programsByChannel = value

        // Only channels that already have a row in items are patched, each through its own
        // notifyItemChanged. The whole map is kept in programsByChannel so updateItems applies it
        // to later lists.
        value.forEach { (channel, programs) ->
            items
                .findWithIndex { it.channelItemOrNull()?.channel?.id == channel.id }
                ?.also { (item, index) ->
                    item.channelItemOrNull()?.programs = programs
                    notifyItemChanged(index)
                }
        }
    }

    private fun subscribeForChannelVisibilityEvents() {
        visibilityDisposable?.dispose()
        // distinctUntilChanged suppresses repeated windows, so scrolling inside one window emits
        // nothing new. switchMap keeps only the lookup for the latest window.
        visibilityDisposable = visibilityRangeSubject
            .observeOn(Schedulers.computation())
            .map { it.rangeOf() }
            .distinctUntilChanged()
            .switchMap { it.channelsForRange() }
            .subscribeBy(
                onNext = { visibleChannelsSubject.onNext(it) }
            )
    }

    private fun ListItem.channelItemOrNull(): EpgChannelItem? = this as? EpgChannelItem

    /**
     * The index counts channel items only, skipping other ListItem types. It is -1 when the item
     * is absent.
     */
    private fun List<ListItem>.indexOfChannelItem(item: EpgChannelItem): Int {
        return filterIsInstance(EpgChannelItem::class.java)
            .indexOf(item)
    }

    private fun EpgChannelItem.rangeOf() = items.let {
        it.indexOfChannelItem(this).computeRange(ITEM_VISIBILITY_COUNT)
    }

    private fun List<ListItem>.updateItems(): Observable<List<ListItem>> {
        return Observable.fromCallable {
            programsByChannel.forEach {
                filterIsInstance(EpgChannelItem::class.java)
                    .find { item -> item.channel.id == it.key.id }
                    ?.programs = it.value
            }
        }
            .map { this }
            .subscribeOn(Schedulers.io())
    }

    private fun Int.computeRange(shardCount: Int): IntRange {
        // Rounds the index down to a multiple of shardCount. With a count of 5, index 7 gives
        // 5..9, and index -1 gives -1 - (-1) = 0, so 0..4.
        val windowStart = this - this % shardCount
        val windowEnd = windowStart + shardCount - 1

        return IntRange(windowStart, windowEnd)
    }

    fun clearChannelSelections() {
        // Resubscribing resets distinctUntilChanged, so the current window emits its channels
        // again after the programs are cleared.
        subscribeForChannelVisibilityEvents()
        items.filterIsInstance(EpgChannelItem::class.java).forEach { it.programs = null }
        notifyDataSetChanged()
    }

    private fun IntRange.channelsForRange(): Observable<List<EpgChannel>> {
        return Unit.justOrEmpty()
            .observeOn(Schedulers.io())
            .map {
                // The end passed to slice is last + 1, so window 5..9 requests slice(5, 10) over
                // the channel items only.
                items.filterIsInstance(EpgChannelItem::class.java)
                    .slice(first, last + 1)
                    .map { it.channel }
            }
    }

    fun allChannelsAvailable(channels: List<EpgChannel>): Boolean =
        if (channels.isEmpty()) {
            error("Programs cannot be empty here")
        } else {
            // A channel counts as available when no row matches it or when its row has programs. A
            // single matching row with null or empty programs makes the result false.
            channels.all { channel ->
                getSourceItems()
                    .find { it is EpgChannelItem && it.channel.id == channel.id }
                    ?.safeCast(EpgChannelItem::class.java)
                    ?.takeIf { it.programs.isNullOrEmpty() } == null
            }
        }

    private companion object {
        private const val ITEM_VISIBILITY_COUNT = 5
    }
}
