package app.recentsearch

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import core.clicks
import core.findView
import io.reactivex.subjects.c_2
import pl.qualano.R

/**
 * Forwards clicks on the clear button into the shared subject; holds no list state itself.
 */
class ClearRecentSearchesViewHolder(view: View, private val clearRecentSearchesClicks: c_2<Unit>) : RecyclerView.ViewHolder(view) {

    fun bindClearButton() {
        itemView.findView<Button>(R.id.clearBtn).clicks().subscribe(clearRecentSearchesClicks)
    }

}
