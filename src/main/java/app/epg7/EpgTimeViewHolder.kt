/*
 * Binds one timeline slot. It writes the HH:mm text into either the normal or the selected text
 * view, and toggles which one is visible along with the bottom line. Clicks on the row are
 * forwarded as the bound item to the subject shared with the adapter.
 */
package app.epg7

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.findView
import app.core.setVisible
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import com.jakewharton.rxbinding3.view.clicks

internal class EpgTimeViewHolder(val clicks: PublishSubject<EpgTimelineItem>,
                                 itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: EpgTimelineItem) {
        // Only the text view for the current state gets new text; the other keeps its previous
        // value while hidden.
        val timeTxt = item.time.toString("HH:mm")
        itemView.run {
            if (item.isSelected) {
                itemView.findView<TextView>(R.id.selectedTime).text = timeTxt
            } else {
                itemView.findView<TextView>(R.id.time).text = timeTxt
            }
            itemView.findView<TextView>(R.id.time).setVisible(!item.isSelected)
            itemView.findView<TextView>(R.id.selectedTime).setVisible(item.isSelected)
            itemView.findView<View>(R.id.bottomLine).setVisible(item.isSelected)
        }
        itemView.clicks().map { item }.subscribe(clicks)
    }
}
