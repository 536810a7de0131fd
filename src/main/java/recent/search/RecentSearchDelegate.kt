/*
 * Adapter delegate for single recent-search rows: items tagged with its type id get a view holder
 * wired to a shared image loader and two subjects, one for selecting a search and one for removing
 * it.
 */
package recent.search

import android.view.ViewGroup
import app.core.ClassIdRegistry
import app.core.inflateLayout
import app.model.RecentSearch
import app.recentsearch.RecentSearchViewHolder
import app.image.ImageLoader
import app.list.item.RecentSearchItem
import io.reactivex.subjects.Subject
import app.list.ListItem
import pl.qualano.R
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class RecentSearchDelegate(
  private val imageLoader: ImageLoader,
  private val recentSearchClicks: Subject<RecentSearch>,
  private val removeRecentSearchClicks: Subject<RecentSearch>
) : AbsListItemAdapterDelegate<RecentSearchItem, ListItem, RecentSearchViewHolder>() {

  override fun isForViewType(item: ListItem, items: MutableList<ListItem>, position: Int): Boolean =
    item.type == ClassIdRegistry.classIdTenth

  /**
   * Every holder gets the same two subjects, so clicks from all rows merge into one stream per
   * action.
   */
  override fun onCreateViewHolder(parent: ViewGroup): RecentSearchViewHolder =
    RecentSearchViewHolder(
      view = parent.inflateLayout(R.layout.viewholder_recent_search),
      imageLoader = imageLoader,
      recentSearchClicks = recentSearchClicks,
      removeRecentSearchClicks = removeRecentSearchClicks
    )

  /**
   * Payloads are ignored, so partial updates still go through a full bind with the item.
   */
  override fun onBindViewHolder(item: RecentSearchItem, holder: RecentSearchViewHolder, payloads: MutableList<Any>) =
    holder.bind(item)
}
