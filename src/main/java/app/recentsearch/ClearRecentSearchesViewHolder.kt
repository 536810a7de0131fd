/*
 * Holds the row with the clear-recent-searches button, which forwards its taps to the subject only
 * once bindClearButton has been called.
 */
package app.recentsearch

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.core.clicks
import app.core.findView
import io.reactivex.subjects.Subject
import pl.qualano.R

class ClearRecentSearchesViewHolder(view: View, private val clearRecentSearchesClicks: Subject<Unit>) : RecyclerView.ViewHolder(view) {

    fun bindClearButton() {
        itemView.findView<Button>(R.id.clearBtn).clicks().subscribe(clearRecentSearchesClicks)
    }

}
