/*
 * Adapter delegate for the clear-all row of the recent-searches list: it claims items by type id,
 * inflates that row's layout and hands every view holder the same shared click subject.
 */
package recent.search

import android.view.ViewGroup
import app.core.ClassIdRegistry
import app.core.inflateLayout
import app.recentsearch.ClearRecentSearchesViewHolder
import app.list.item.ClearRecentSearchesItem
import io.reactivex.subjects.Subject
import app.list.ListItem
import pl.qualano.R
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class ClearRecentSearchesDelegate(
  private val clearRecentSearchesClicks: Subject<Unit>
) : AbsListItemAdapterDelegate<ClearRecentSearchesItem, ListItem, ClearRecentSearchesViewHolder>() {

  /**
   * Matching is on the type id, not the item's class, so this id must differ from those of the
   * other delegates in the same list.
   */
  override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean =
    item.type == ClassIdRegistry.classIdTwelfth

  override fun onCreateViewHolder(parent: ViewGroup): ClearRecentSearchesViewHolder =
    ClearRecentSearchesViewHolder(
      view = parent.inflateLayout(R.layout.viewholder_recent_search_clear),
      clearRecentSearchesClicks = clearRecentSearchesClicks
    )

  /**
   * Payloads are ignored, so every bind, partial or full, just wires the clear button again.
   */
  override fun onBindViewHolder(
    item: ClearRecentSearchesItem,
    holder: ClearRecentSearchesViewHolder,
    payloads: MutableList<Any>
  ) =
    holder.bindClearButton()
}
