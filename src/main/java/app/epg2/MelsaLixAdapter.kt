package app.epg2

import adapters.DelegatingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.ItemLogger
import app.core.copyRangeUntilNull
import app.core.findFirstWithIndex
import app.core.isNull
import app.core.justOrEmpty
import app.core.subscribeOnNext
import app.image.ImageLoader
import bl.Disposable
import e20.ChannelScheduleDelegate
import f20.ChannelSchedule
import f20.ChannelScheduleViewType
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import app.list.ListItem
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import sb.d_2
import xk.Observable

class MelsaLixAdapter(private val imageLoader: ImageLoader) : DelegatingAdapter<ListItem>() {

    private var items: List<ListItem> = emptyList()
    private var programsByChannel = mapOf<EpgChannel, List<EpgProgram>>()

    private val channelSubject: PublishSubject<EpgChannel> = PublishSubject.create()
    private val programSubject: PublishSubject<EpgChannel> = PublishSubject.create()
    private val channelsSubject: PublishSubject<List<EpgChannel>> = PublishSubject.create()
    private val channelItemSubject: PublishSubject<ChannelSchedule> = PublishSubject.create()
    private val itemsSubject: PublishSubject<List<ListItem>> = PublishSubject.create()
    private var itemsDisposable: Disposable?
    private var selectionDisposable: Disposable? = null

    init {
        subscribeToChannelItems()
        // switchMap drops a pending program assignment when a newer list arrives, so only the
        // latest submitted list is applied.
        itemsDisposable = itemsSubject.switchMap { updateChannels(it) }
                .observeOn(al.a_2.a())
                .subscribeOnNext { refreshItems(it) }
    }

    val channelsObservable: Observable<List<EpgChannel>>
        get() = channelsSubject
    val channelObservable: Observable<EpgChannel>
        get() = channelSubject
    val programObservable: Observable<EpgChannel>
        get() = programSubject

    override fun registerDelegates(delegatesManager: d_2<List<ListItem>>) {
        delegatesManager.a(ChannelScheduleViewType.viewType(),
                ChannelScheduleDelegate(channelItemSubject, channelSubject, programSubject, imageLoader))
    }

    override fun getSourceItems(): List<ListItem> {
        return items
    }

    override fun submitList(items: List<ListItem>) {
        this.items = items
        itemsSubject.onNext(items)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Both subscriptions stop here and the init block is not run again, so reattaching this
        // adapter gets no new item updates.
        selectionDisposable?.dispose()
        itemsDisposable?.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun canAddChannels(channels: List<EpgChannel>): Boolean {
        //we're not supposed to add when we have no program data
        if (channels.isEmpty()) {
            throw IllegalStateException("Programs cannot be empty here")
        } else {
            for (channel in channels) {
                val channelItem = getSourceItems().firstOrNull { it is ChannelSchedule && it.channel?.id == channel.id }
                val visibleChannelItem = ItemLogger.cast(channelItem, ChannelSchedule::class.java)
                if (visibleChannelItem != null && visibleChannelItem.programs.isNull()) {
                    return false
                }
            }
        }
        return true
    }

    fun asChannelItem(item: ListItem): ChannelSchedule? {
        return if (item is ChannelSchedule) {
            item
        } else {
            null
        }
    }

    fun clearPrograms() {
        // Subscribing again drops an in-flight range lookup, and distinctUntilChanged forgets the
        // last page, so the same page can load again.
        subscribeToChannelItems()
        h().filterIsInstance<ChannelSchedule>().forEach { it.setPrograms(null) }
        notifyDataSetChanged()
    }

    fun channelsForRange(range: IntRange): Observable<List<EpgChannel>> {
        return justOrEmpty(Unit)
                .observeOn(ll.a_2.a())
                .map { channelsInRange(range) }
    }

    /**
     * The range end is exclusive after adding one, so range 5..9 copies items 5 to 9.
     */
    private fun channelsInRange(range: IntRange): List<EpgChannel> = copyRangeUntilNull(h().filterIsInstance<ChannelSchedule>(), range.first, range.last + 1)
            .asSequence()
            .map { it.channel }
            .toMutableList()

    fun indexOfChannel(list: List<ListItem>, channelItem: ChannelSchedule): Int {
        return list.filterIsInstance<ChannelSchedule>().indexOf(channelItem)
    }

    fun rangeForItem(channelItem: ChannelSchedule): IntRange {
        val indexOfItem = indexOfChannel(h(), channelItem)
        return pageRange(indexOfItem)
    }

    private fun updateChannels(incomingChannels: List<ListItem>): Observable<List<ListItem>> {
        // Programs are put into the incoming items off the main thread, before the items are
        // handed to refreshItems on the observing scheduler.
        return Observable.fromCallable { assignPrograms(incomingChannels) }
                .map { incomingChannels }
                .subscribeOn(ll.a_2.a())
    }

    private fun assignPrograms(list: List<ListItem>) {
        // Only the map saved by the last setPrograms call is applied here, so a fresh list keeps
        // programs already loaded.
        programsByChannel.forEach { (key, value) ->
            val channelItem = list.filterIsInstance<ChannelSchedule>().firstOrNull { it.channel.id == key.id }
            channelItem?.setPrograms(value)
        }
    }

    // Range of rangeSize positions forming the page that contains itemIndex
    private fun pageRange(itemIndex: Int, rangeSize: Int = 5): IntRange {
        val rangeStart = itemIndex - itemIndex % rangeSize
        return IntRange(rangeStart, rangeStart + rangeSize - 1)
    }

    fun setPrograms(value: Map<EpgChannel, List<EpgProgram>>) {
        this.programsByChannel = value
        // Each channel updates only the first matching item and redraws that row alone; channels
        // not in the list are skipped.
        programsByChannel.forEach { (channel, programs) ->
            findFirstWithIndex(h()) { isSameChannel(channel, it) }?.let { (item, index) ->
                asChannelItem(item)?.setPrograms(programs)
                notifyItemChanged(index)
            }
        }
    }

    private fun isSameChannel(channel: EpgChannel, item: ListItem) = asChannelItem(item)?.channel?.id == channel.id

    private fun subscribeToChannelItems() {
        // The old subscription is disposed first so that only one selection pipeline ever feeds
        // channelsSubject.
        selectionDisposable?.dispose()
        selectionDisposable = channelItemSubject
                .observeOn(ll.a_2.c())
                .map { rangeForItem(it) }
                .distinctUntilChanged()
                .switchMap { channelsForRange(it) }
                .subscribeBy(onNext = { channelsSubject.onNext(it) })
    }

    private fun refreshItems(list: List<ListItem>) {
        j(list)
        notifyDataSetChanged()
    }
}
