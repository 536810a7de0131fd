/*
 * Shows the "show more" footer of a list, whose btnMore taps go straight into the shared subject
 * from construction. Bind switches between the progress spinner and the button.
 */
package app.programlist

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.findView
import app.core.hide
import app.core.show
import app.core.clicks
import listitems.LoadingItem
import io.reactivex.subjects.PublishSubject
import pl.qualano.R

class ShowMoreViewHolder(
    view: View,
    clicks: PublishSubject<Unit>
) : RecyclerView.ViewHolder(view) {

    init {
        itemView.findView<RelativeLayout>(R.id.btnMore).clicks()
            .subscribe(clicks)
    }

    private fun showProgress() {
        itemView.findView<ProgressBar>(R.id.progress).show()
        itemView.findView<RelativeLayout>(R.id.btnMore).hide()
    }

    private fun hideProgress() {
        itemView.findView<ProgressBar>(R.id.progress).hide()
        itemView.findView<RelativeLayout>(R.id.btnMore).show()
    }

    fun bind(item: LoadingItem) {
        // Exactly one of the two views is visible after each bind, so a recycled footer drops its
        // previous state.
        if (item.isLoading) showProgress() else hideProgress()
    }
}
