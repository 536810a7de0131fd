package recent.search

import android.view.ViewGroup
import app.core.ClassIdRegistry
import app.core.inflateLayout
import app.model.RecentSearch
import app.recentsearch.RecentSearchViewHolder
import app.image.ImageLoader
import searchitems.RecentSearchItem
import io.reactivex.subjects.c_2
import app.list.ListItem
import pl.qualano.R
import adapterdelegate.AdapterDelegate

class RecentSearchDelegate(
  private val imageLoader: ImageLoader,
  private val recentSearchClicks: c_2<RecentSearch>,
  private val removeRecentSearchClicks: c_2<RecentSearch>
) : AdapterDelegate<RecentSearchItem, ListItem, RecentSearchViewHolder>() {

  /**
   * This match relies on the registry id for recent-search items; a different id sends the item to
   * another delegate.
   */
  override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean =
    item.type == ClassIdRegistry.classIdTenth

  /**
   * Item clicks and remove clicks go to separate subjects, so listeners can tell a selection from
   * a removal.
   */
  override fun onCreateViewHolder(parent: ViewGroup): RecentSearchViewHolder =
    RecentSearchViewHolder(
      itemView = parent.inflateLayout(R.layout.viewholder_recent_search),
      imageLoader = imageLoader,
      recentSearchClicks = recentSearchClicks,
      removeSearchClicks = removeRecentSearchClicks
    )

  /**
   * Payloads are ignored, so any partial update rebinds the whole item.
   */
  override fun onBindViewHolder(item: RecentSearchItem, holder: RecentSearchViewHolder, payloads: MutableList<Any>) =
    holder.bind(item)
}
