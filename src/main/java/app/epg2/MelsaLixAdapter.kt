/*
 * Feeds channel schedule rows to a RecyclerView and attaches EPG programs to them off the main
 * thread. Each submitted list goes through itemsSubject, where switchMap keeps only the latest
 * list. That list gets the stored programsByChannel on a computation thread and then becomes the
 * shown items on the main thread. When a row emits on channelItemSubject, its five-row page is
 * worked out, and channelsObservable publishes that page's channels if the page changed. Loaded
 * programs come back through setPrograms, which stores them for later lists and refreshes the
 * matching rows.
 */
package app.epg2

import adapters.DelegatingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.castTo
import app.core.copyRangeUntilNull
import app.core.findFirstWithIndex
import app.core.isNull
import app.core.justOrEmpty
import app.image.ImageLoader
import app.epg.ChannelSchedule
import app.epg.ChannelScheduleDelegate
import app.epg.ChannelScheduleViewType
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import app.list.ListItem
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram

class MelsaLixAdapter(private val imageLoader: ImageLoader) : DelegatingAdapter<ListItem>() {

    /**
     * Kept so that each later submitted list gets the programs already loaded. setPrograms
     * replaces it whole and clearPrograms empties it.
     */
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
        // If a newer list arrives before program assignment finishes, switchMap drops the result
        // for the older list.
        itemsDisposable = itemsSubject.switchMap { updateChannels(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { refreshItems(it) })
    }

    val channelsObservable: Observable<List<EpgChannel>>
        get() = channelsSubject
    val channelObservable: Observable<EpgChannel>
        get() = channelSubject
    val programObservable: Observable<EpgChannel>
        get() = programSubject

    override fun registerDelegates(delegatesManager: AdapterDelegatesManager<List<ListItem>>) {
        delegatesManager.addDelegate(ChannelScheduleViewType.viewType(),
                ChannelScheduleDelegate(channelItemSubject, channelSubject, programSubject, imageLoader))
    }

    override fun submitList(items: List<ListItem>) {
        // sourceItems is set at once, before the asynchronous assignment, so canAddChannels sees
        // the newest list while items still holds the shown one.
        sourceItems = items
        itemsSubject.onNext(items)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        selectionDisposable?.dispose()
        // itemsDisposable is created only in init, and clearPrograms renews only the selection
        // subscription.
        itemsDisposable?.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Returns false at the first requested channel that sits in sourceItems as a ChannelSchedule
     * with null programs. Channels missing from the list do not block, and an empty list throws.
     */
    fun canAddChannels(channels: List<EpgChannel>): Boolean {
        //we're not supposed to add when we have no program data
        if (channels.isEmpty()) {
            throw IllegalStateException("Programs cannot be empty here")
        } else {
            for (channel in channels) {
                val channelItem = sourceItems.firstOrNull { it is ChannelSchedule && it.channel?.id == channel.id }
                val visibleChannelItem = channelItem?.castTo(ChannelSchedule::class.java)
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
        // A new subscription resets distinctUntilChanged, so selecting the same page again
        // publishes it again.
        subscribeToChannelItems()
        programsByChannel = mapOf()
        // Rows keep their places but lose their programs until setPrograms runs again.
        items.filterIsInstance<ChannelSchedule>().forEach { it.setPrograms(null) }
        notifyDataSetChanged()
    }

    fun channelsForRange(range: IntRange): Observable<List<EpgChannel>> {
        return Unit.justOrEmpty()
                .observeOn(Schedulers.computation())
                .map { channelsInRange(range) }
    }

    /**
     * The range is inclusive, so last + 1 is the exclusive end. For example, 5..9 takes channel
     * rows 5 through 9, counting ChannelSchedule entries only.
     */
    private fun channelsInRange(range: IntRange): List<EpgChannel> = items.filterIsInstance<ChannelSchedule>().copyRangeUntilNull(range.first, range.last + 1)
            .asSequence()
            .map { it.channel }
            .toMutableList()

    fun indexOfChannel(list: List<ListItem>, channelItem: ChannelSchedule): Int {
        // The index counts ChannelSchedule entries only, so other item types do not shift it. It
        // is -1 when the row is absent.
        return list.filterIsInstance<ChannelSchedule>().indexOf(channelItem)
    }

    fun rangeForItem(channelItem: ChannelSchedule): IntRange {
        val indexOfItem = indexOfChannel(items, channelItem)
        // An absent row gives pageRange(-1): -1 - (-1 % 5) = 0, so the result is 0..4.
        return pageRange(indexOfItem)
    }

    private fun updateChannels(incomingChannels: List<ListItem>): Observable<List<ListItem>> {
        // assignPrograms changes the incoming ChannelSchedule objects in place, and the same list
        // is then passed on.
        return Observable.fromCallable { assignPrograms(incomingChannels) }
                .map { incomingChannels }
                .subscribeOn(Schedulers.computation())
    }

    private fun assignPrograms(list: List<ListItem>) {
        // Each stored channel is matched by id to the first schedule row, and channels with no row
        // are skipped.
        programsByChannel.forEach { (key, value) ->
            val channelItem = list.filterIsInstance<ChannelSchedule>().firstOrNull { it.channel.id == key.id }
            channelItem?.setPrograms(value)
        }
    }

    // Range of rangeSize positions forming the page that contains itemIndex
    private fun pageRange(itemIndex: Int, rangeSize: Int = 5): IntRange {
        // Rounds down to a multiple of rangeSize. For example, index 7 gives 7 - 2 = 5, so the
        // page is 5..9.
        val rangeStart = itemIndex - itemIndex % rangeSize
        return IntRange(rangeStart, rangeStart + rangeSize - 1)
    }

    fun setPrograms(value: Map<EpgChannel, List<EpgProgram>>) {
        this.programsByChannel = value
        // Only the first matching row in the shown items, not sourceItems, is updated and redrawn.
        programsByChannel.forEach { (channel, programs) ->
            items.findFirstWithIndex { isSameChannel(channel, it) }?.let { (item, index) ->
                asChannelItem(item)?.setPrograms(programs)
                notifyItemChanged(index)
            }
        }
    }

    /**
     * Compares by id, so different EpgChannel instances for the same channel still match.
     */
    private fun isSameChannel(channel: EpgChannel, item: ListItem) = asChannelItem(item)?.channel?.id == channel.id

    private fun subscribeToChannelItems() {
        selectionDisposable?.dispose()
        // Runs on the io scheduler. Each row maps to its page, repeated pages are dropped, and
        // switchMap abandons a pending lookup when the page changes.
        selectionDisposable = channelItemSubject
                .observeOn(Schedulers.io())
                .map { rangeForItem(it) }
                .distinctUntilChanged()
                .switchMap { channelsForRange(it) }
                .subscribeBy(onNext = { channelsSubject.onNext(it) })
    }

    private fun refreshItems(list: List<ListItem>) {
        // Runs on the main thread after the programs are assigned, so the rows are redrawn with
        // their programs.
        items = list
        notifyDataSetChanged()
    }
}
