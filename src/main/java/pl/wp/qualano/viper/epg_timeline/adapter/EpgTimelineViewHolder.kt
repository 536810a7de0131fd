/*
 * Renders one timeline slot: bind writes the start time into one of two labels chosen by the
 * item's selection flag, shows only that label, shows the bottom line only for the selected slot,
 * and forwards row clicks as the bound item into a subject supplied from outside.
 */
package pl.wp.qualano.viper.epg_timeline.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.PublishSubject
import pl.qualano.R
import pl.wp.qualano.util.find
import pl.wp.qualano.util.setVisible
import y7.clicks

class EpgTimelineViewHolder(
    private val clicks: PublishSubject<EpgTimelineItem>,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: EpgTimelineItem) {
        with(itemView) {
            val time = item.startTime().format("HH:mm")
            if (item.isSelected) {
                find<TextView>(R.id.selectedTime)
                    .text = time
            } else {
                find<TextView>(R.id.time)
                    .text = time
            }
            find<TextView>(R.id.time)
                .setVisible(!item.isSelected)
            find<TextView>(R.id.selectedTime)
                .setVisible(item.isSelected)
            find<View>(R.id.bottomLine)
                .setVisible(item.isSelected)

            // Each bind adds a subscription on the row's clicks that emits this item into the
            // shared subject.
            itemView.clicks()
                .map { item }
                .subscribe(clicks)
        }
    }
}
