package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.core.findView
import io.reactivex.subjects.PublishSubject
import pl.qualano.R

/**
 * The blockade's error row: sends taps on its retry button to retryClicks.
 */
class AgreementsErrorViewHolder(
    private val retryClicks: PublishSubject<Any>,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind() {
        itemView.findView<View>(R.id.wppl_error_button_retry).setOnClickListener { retryClicks.onNext(Unit) }
    }
}
