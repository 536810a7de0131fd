/*
 * RecyclerView adapter for EPG program rows drawn by one delegate. Each update list is passed to
 * submitList and then, through switchMap, assigned as the items on the main thread with a full
 * notifyDataSetChanged refresh. Lookup helpers return positions used to scroll: the first item
 * that is not an ended program, and the program airing at a given time.
 */
package app.epg6

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import adapters.DelegatingAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core.findFirstWithIndex
import app.core.justOrEmpty
import app.epg6.delegates.EpgProgramDelegate
import epg.EpgItemTypes
import epg.EpgProgramItem
import io.reactivex.disposables.Disposable
import app.list.ListItem
import org.joda.time.DateTime
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class EpgAdapter : DelegatingAdapter<ListItem>() {

  override fun registerDelegates(delegatesManager: AdapterDelegatesManager<List<ListItem>>) {
    delegatesManager.addDelegate(EpgItemTypes.key(), EpgProgramDelegate())
  }

  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    // Disposes the subscription the owner stored, so no refresh keeps running against a detached
    // list.
    subscription?.dispose()
    super.onDetachedFromRecyclerView(recyclerView)
  }

  var subscription: Disposable? = null

  /**
   * Nothing runs until subscribed; the assignment and refresh then happen on the main thread and
   * emit a single Unit.
   */
  fun refreshAsync(list: List<ListItem>): Observable<Unit> =
    Observable.fromCallable {
      items = list
      notifyDataSetChanged()
    }.subscribeOn(AndroidSchedulers.mainThread())

  fun observeUpdates(update: List<ListItem>): Completable =
    update.justOrEmpty()
      .doOnNext {
        submitList(it)
      }
      .flattenToCompletable()

  private fun Observable<List<ListItem>>.flattenToCompletable() =
    switchMap {
      refreshAsync(it)
    }.ignoreElements()

  /**
   * Returns null for an empty list or one made only of ended programs; non-program items count as
   * a match.
   */
  fun findFirstNonCatchupIndex() = items.findFirstWithIndex { !it.isCatchupAvailable() }?.second

  fun findIndexAiringAt(nowTime: DateTime) = items.findFirstWithIndex { it.isAiringAt(nowTime) }?.second

  private fun ListItem.isCatchupAvailable() =
    this is EpgProgramItem && program.hasEnded()

  private fun ListItem.isAiringAt(nowTime: DateTime): Boolean =
    this is EpgProgramItem && program.let { program ->
      val startTime = DateTime(program.startTimeInMillis)
      val endTime = DateTime(program.endTimeInMillis)
      // The interval is half-open: a 10:00–11:00 program matches at 10:00 but not at 11:00, when
      // the next program matches instead.
      startTime <= nowTime && nowTime < endTime
    }
}
