package recent.search

import android.view.ViewGroup
import app.core.ClassIdRegistry
import app.core.inflateLayout
import app.recentsearch.ClearRecentSearchesViewHolder
import searchitems.ClearRecentSearchesItem
import io.reactivex.subjects.c_2
import app.list.ListItem
import pl.qualano.R
import adapterdelegate.AdapterDelegate

class ClearRecentSearchesDelegate(
  private val clearRecentSearchesClicks: c_2<Unit>
) : AdapterDelegate<ClearRecentSearchesItem, ListItem, ClearRecentSearchesViewHolder>() {

  /**
   * This delegate is chosen only for items whose type equals the registry's twelfth class id.
   */
  override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean =
    item.type == ClassIdRegistry.classIdTwelfth

  /**
   * Every clear button built here pushes into the one shared clicks subject.
   */
  override fun onCreateViewHolder(parent: ViewGroup): ClearRecentSearchesViewHolder =
    ClearRecentSearchesViewHolder(
      itemView = parent.inflateLayout(R.layout.viewholder_recent_search_clear),
      clearRecentSearchesClicks = clearRecentSearchesClicks
    )

  /**
   * Binding uses no item data, since the button has no per-item state.
   */
  override fun onBindViewHolder(
    item: ClearRecentSearchesItem,
    holder: ClearRecentSearchesViewHolder,
    payloads: MutableList<Any>
  ) =
    holder.bindClearButton()
}
