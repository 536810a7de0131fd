/*
 * Renders a program list framed by one header row and one footer row, using a delegate manager
 * that picks a delegate for each item's view type. setItems replaces the list synchronously and
 * redraws everything. An Rx pipeline set up in init can instead diff incoming lists off the main
 * thread and apply the result on it. The footer's loading flag is changed in place, and only the
 * last row is rebound. Click subjects are taken from the three delegates.
 */
package pl.wp.qualano.viper.tv_epg_bar.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.pairWithOriginalEvent
import pl.wp.qualano.util.subscribeObservable
import app.epg.adapter.BuyAdapter
import app.epg.adapter.MoreAdapter
import app.epg.adapter.ProgramAdapter
import app.search.diff.TvItemDiffCallback
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import listitems.LoadingItem
import listitems.PlaceholderItem
import listitems.placeholderType
import listitems.selectableType
import listitems.tvEpgProgramType
import app.list.ListItem

class TvEpgAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headerDelegate = BuyAdapter()
    private val programDelegate = ProgramAdapter()
    private val loadMoreDelegate = MoreAdapter()

    /**
     * Taken from the delegates at construction, so subscribers get the same subjects the delegates
     * emit on.
     */
    private val headerClicks = headerDelegate.subject
    private val programClicks = programDelegate.subject
    private val loadMoreClicks = loadMoreDelegate.subject

    /**
     * Each view-type key maps to one delegate. getItemViewType, create and bind all ask the
     * manager which delegate handles the item at a position.
     */
    private val delegateManager: AdapterDelegatesManager<List<ListItem>> = AdapterDelegatesManager<List<ListItem>>()
        .addDelegate(placeholderType, headerDelegate)
        .addDelegate(tvEpgProgramType, programDelegate)
        .addDelegate(selectableType, loadMoreDelegate)

    private val errors: PublishSubject<Throwable> = PublishSubject.create()
    private val itemsSubject: PublishSubject<List<ListItem>> = PublishSubject.create()
    /**
     * The same header and footer instances are reused on every setItems call, so the footer's
     * isLoading flag survives when the list is replaced.
     */
    private val headerItem = PlaceholderItem()
    private val footerItem = LoadingItem()
    /**
     * items is what RecyclerView reads. itemsSnapshot is the last list given to setItems, with
     * header and footer already added.
     */
    private var items: List<ListItem> = listOf()
    private var itemsSnapshot: List<ListItem> = listOf()
    val snapshotSize get() = itemsSnapshot.size

    init {
        // Each list pushed to itemsSubject is diffed against the current items on the computation
        // scheduler. concatMap applies one diff at a time, in order, and results are applied on
        // the main thread. Pipeline failures are forwarded to errors.
        itemsSubject
            .subscribeOn(Schedulers.io())
            .concatMap { calculateDiff(it).pairWithOriginalEvent(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservable({ (newItems, diff) ->
                items = newItems
                // items is replaced before dispatching so the notify calls made by the diff see
                // the new count.
                diff.dispatchUpdatesTo(this)
            }, errors::onNext)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegateManager.getItemViewType(items, position)

    /**
     * [A, B] becomes [header, A, B, footer]. The input list itself is not modified.
     */
    fun addHeaderAndFooter(incomingItems: List<ListItem>): List<ListItem> {
        val changedItems = incomingItems.toMutableList()
        changedItems.add(0, headerItem)
        changedItems.add(footerItem)

        return changedItems
    }

    /**
     * Returns a cold Observable that compares the current items with incoming ones only when
     * subscribed.
     */
    fun calculateDiff(incomingItems: List<ListItem>): Observable<DiffUtil.DiffResult> {
        return Observable
            .fromCallable { DiffUtil.calculateDiff(TvItemDiffCallback(items, incomingItems)) }
            .subscribeOn(Schedulers.computation())
    }

    fun headerClicks() = headerClicks

    fun loadMoreClicks() = loadMoreClicks

    fun programClicks() = programClicks

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        delegateManager.onBindViewHolder(items, position, holder)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateManager.onCreateViewHolder(parent, viewType)

    fun hideLoading() {
        footerItem.isLoading = false
        // When the list is non-empty the footer is the last row, so with 4 rows position 3 is
        // rebound.
        this.notifyItemChanged(items.count() - 1)
    }

    fun setItems(incomingItems: List<ListItem>) {
        // An empty input stays empty, so header and footer appear only when there is at least one
        // program.
        val newItems = if (incomingItems.isNotEmpty()) addHeaderAndFooter(incomingItems) else incomingItems
        itemsSnapshot = newItems
        items = newItems

        // Replaces everything at once, with no per-row animations.
        notifyDataSetChanged()
    }

    fun showLoading() {
        footerItem.isLoading = true
        this.notifyItemChanged(items.count() - 1)
    }
}
