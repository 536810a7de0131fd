/*
 * Shows a list of channel packages with DiffUtil-driven updates. submitItems pushes lists into a
 * subject that was subscribed in init. concatMap diffs the lists one at a time, in order, on the
 * computation scheduler. Each list and its diff are applied on the main thread. Counting, view
 * types, creation and binding all read items through the delegates manager.
 */
package pl.wp.qualano.viper.channel_package_list.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegatesManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.util.ViewTypeGenerator
import pl.wp.qualano.util.subscribeSafely
import pl.wp.qualano.viper._base.view.adapter.delegate.item.ListItem
import pl.wp.qualano.viper.channel_package_list.delegate.ChannelPackageAdapterDelegate

/**
 * Adapter for creating list of channel packages
 */
class ChannelPackageListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the list that counting and binding use. The pipeline replaces it on the main thread.
     * Assigning it directly skips the diff and leaves diffedItems out of step.
     */
    var items: List<ListItem> = emptyList()

    private val itemQueue = PublishSubject.create<List<ListItem>>()

    /**
     * Always holds the last list diffed, which can be ahead of items. For example, if A and then B
     * are submitted, B is diffed against A even before A's result is applied.
     */
    @Volatile
    private var diffedItems: List<ListItem> = items

    /**
     * Only one delegate is registered, so every item uses ChannelPackageAdapterDelegate under the
     * generated view type.
     */
    private var adapterDelegates =
        AdapterDelegatesManager<List<ListItem>>()
            .addDelegate(ViewTypeGenerator.generate(), ChannelPackageAdapterDelegate())

    init {
        @Suppress("UNCHECKED_CAST")
        emptyList<ListItem>() as List<ListItem>

        // Submitted lists are diffed one after another, the results are applied on the main thread
        itemQueue
            .subscribeOn(Schedulers.c())
            .concatMap { calculateDiff(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSafely({ (list, diff) ->
                items = list
                // Items must change before dispatchUpdatesTo, so that the callbacks the diff
                // triggers read the new list.
                diff.run { dispatchUpdatesTo(this@ChannelPackageListAdapter) }
            })
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int) = adapterDelegates.getItemViewType(items, position)

    /**
     * The subject must not receive onNext calls concurrently, so submissions should not overlap
     * across threads.
     */
    fun submitItems(value: List<ListItem>) {
        itemQueue.onNext(value)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        adapterDelegates.onBindViewHolder(items, position, holder)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        adapterDelegates.onCreateViewHolder(parent, viewType)

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        adapterDelegates.h(holder)
        return super.onFailedToRecycleView(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        adapterDelegates.k(holder)
    }

    /**
     * The diff compares the list diffed last (which items holds once the earlier results are
     * applied) with the new list on the computation scheduler, and the result is paired with the
     * list it describes.
     */
    private fun calculateDiff(list: List<ListItem>) =
        Observable.fromCallable { DiffUtil.calculateDiff(DiffCallback(diffedItems, list)).also { diffedItems = list } }
            .map(ListPairMapper(list))
            .subscribeOn(Schedulers.computation())

    private class ListPairMapper(private val list: List<ListItem>) :
        Function<DiffUtil.DiffResult, Pair<List<ListItem>, DiffUtil.DiffResult>> {

        override fun apply(it: DiffUtil.DiffResult) = Pair(list, it)
    }
}
