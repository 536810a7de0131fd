/*
 * Adapter delegate for the recent-searches heading: it inflates a fixed title layout into a
 * placeholder holder and binds no item data.
 */
package recent.search

import android.view.ViewGroup
import app.core.ClassIdRegistry
import app.core.inflateLayout
import app.recentsearch.PlaceholderViewHolder
import app.list.item.RecentSearchesHeaderItem
import app.list.ListItem
import pl.qualano.R
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class RecentSearchTitleDelegate : AbsListItemAdapterDelegate<RecentSearchesHeaderItem, ListItem, PlaceholderViewHolder>() {

  /**
   * Claims items by the eleventh type id, distinct from the ids used by the row and clear-button
   * delegates.
   */
  override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean =
    item.type == ClassIdRegistry.classIdEleventh

  /**
   * The inflated layout alone supplies the heading, so nothing varies per item.
   */
  override fun onCreateViewHolder(parent: ViewGroup): PlaceholderViewHolder =
    PlaceholderViewHolder(view = parent.inflateLayout(R.layout.viewholder_recent_search_title))

  override fun onBindViewHolder(
    item: RecentSearchesHeaderItem,
    holder: PlaceholderViewHolder,
    payloads: MutableList<Any>
  ) {
    // No extra work needed for this delegate
  }
}
