/*
 * Binds one recent-search row: it shows the saved search's title and logo, with the channel
 * placeholder as the image fallback, and sends taps on the whole row and on its remove button to
 * the two constructor streams. The row shows data and reports clicks only after bind has run.
 */
package pl.wp.qualano.viper.search.adapter.viewholder.recent

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import imageloading.ImageLoader
import io.reactivex.subjects.c_2
import pl.qualano.R
import pl.wp.qualano.util.clicks
import pl.wp.qualano.util.findView
import pl.wp.qualano.util.loadImageOrDefault
import recentitem.RecentSearchItem
import recentsearch.RecentSearch

class RecentSearchViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val recentSearchClicks: c_2<RecentSearch>,
    private val removeRecentSearchClicks: c_2<RecentSearch>
) : RecyclerView.ViewHolder(view) {

    fun bind(item: RecentSearchItem) {
        with(itemView) {
            // The row tap goes to recentSearchClicks and the remove button goes to
            // removeRecentSearchClicks; each lambda captures item, so a tap emits the search bound
            // here.
            clicks()
                .map { item.search }
                .subscribe(recentSearchClicks)
            findView<ImageView>(R.id.removeBtn)
                .clicks()
                .map { item.search }
                .subscribe(removeRecentSearchClicks)

            findView<TextView>(R.id.titleText).text = item.search.title
            findView<ImageView>(R.id.logoImage)
                .loadImageOrDefault(imageLoader, item.search.imageUrl, default = R.drawable.ic_channel_placeholder)
        }
    }
}
