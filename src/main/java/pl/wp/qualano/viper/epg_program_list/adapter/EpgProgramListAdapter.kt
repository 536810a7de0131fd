/*
 * Recycler adapter for EPG program rows that swaps in whole lists on the main thread and finds
 * positions to scroll to. setPrograms stores the list and passes it through ignoreReplacedItems,
 * where switchMap lets a newer list replace one not yet applied.
 */
package pl.wp.qualano.viper.epg_program_list.adapter

import androidx.recyclerview.widget.RecyclerView
import delegate.EpgProgramAdapterDelegate
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import item.EpgProgramItem
import item.EpgProgramItemTypes
import app.list.ListItem
import org.joda.time.DateTime
import pl.wp.qualano.util.justOrEmpty
import pl.wp.qualano.viper._base.adapter.BaseRecyclerAdapter
import s5.d_2
import util.CollectionUtils

class EpgProgramListAdapter : BaseRecyclerAdapter<ListItem>() {
    var updateDisposable: Disposable? = null

    override fun configureDelegates(delegatesManager: d_2<List<ListItem>>) {
        delegatesManager.a(EpgProgramItemTypes.programViewType(), EpgProgramAdapterDelegate())
    }

    /**
     * Does its work only when subscribed, on the main thread, and redraws the whole list.
     */
    private fun replaceItemsAsync(incomingItems: List<ListItem>) =
        Observable.fromCallable {
            setItems(incomingItems)
            notifyDataSetChanged()
        }
            .subscribeOn(AndroidSchedulers.mainThread())

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Stops any pending replacement from touching the adapter after detach.
        updateDisposable?.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    fun ignoreReplacedItems(source: Observable<List<ListItem>>): Completable {
        return source.switchMap(::replaceItemsAsync).ignoreElements()
    }

    fun getFirstUnfinishedProgramPositionOrNull(): Int? {
        // Items that are not EpgProgramItem count as unfinished, so such an item before the
        // programs is returned first. Null when nothing matches.
        return CollectionUtils.findWithIndex(items) { !isAvailableProgram(it) }?.b()?.toInt()
    }

    fun getProgramPositionAt(time: DateTime): Int? {
        return CollectionUtils.findWithIndex(items) { isProgramAiring(it, time) }?.b()?.toInt()
    }

    private fun isAvailableProgram(it: ListItem): Boolean {
        return (it as? EpgProgramItem)?.program?.isFinished ?: false

    }

    private fun isProgramAiring(it: ListItem, time: DateTime): Boolean {
        return (it as? EpgProgramItem)?.program?.let { epgProgram ->
            val start = DateTime(epgProgram.startTime)
            val end = DateTime(epgProgram.endTime)
            // Start is inclusive and end exclusive: at 11:00 a 10:00–11:00 program does not match,
            // so the program starting at 11:00 is found.
            start <= time && time < end
        } ?: false
    }

    fun setPrograms(programs: List<ListItem>): Completable {
        return ignoreReplacedItems(justOrEmpty(programs)
            .doOnNext { listingItems = it })
    }
}
