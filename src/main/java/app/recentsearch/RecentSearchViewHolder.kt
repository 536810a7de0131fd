/*
 * Binds a recent-search row by showing its title and icon. Taps on the whole row and on the remove
 * icon are reported as the bound RecentSearch through two separate subjects.
 */
package app.recentsearch

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.clicks
import app.core.findView
import app.core.loadImage
import app.image.ImageLoader
import app.model.RecentSearch
import app.list.item.RecentSearchItem
import io.reactivex.subjects.Subject
import pl.qualano.R

class RecentSearchViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val recentSearchClicks: Subject<RecentSearch>,
    private val removeRecentSearchClicks: Subject<RecentSearch>
) : RecyclerView.ViewHolder(view) {

    fun bind(item: RecentSearchItem) {
        itemView.clicks().map { item.recentSearch }.subscribe(recentSearchClicks)
        // The remove icon has its own subject, so callers can tell removal apart from selecting
        // the search.
        itemView.findView<ImageView>(R.id.removeBtn).clicks().map { item.recentSearch }.subscribe(removeRecentSearchClicks)

        itemView.findView<TextView>(R.id.titleText).text = item.recentSearch.title
        // The icon is loaded through the injected loader, with the channel placeholder drawable as
        // the placeholder.
        itemView.findView<ImageView>(R.id.logoImage).loadImage(imageLoader, item.recentSearch.iconUrl, placeholderResId = R.drawable.ic_channel_placeholder)
    }
}
