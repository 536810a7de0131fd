/*
 * Binds a program row by filling in its title, first genre, country with year, and a start–end
 * time range. Taps on the row are forwarded as the bound Program into a shared subject.
 */
package app.programlist

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.findView
import app.core.clicks
import app.model.Program
import listitems.ProgramItem
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pl.qualano.R

class ProgramViewHolder(
    view: View,
    private val clicks: PublishSubject<Program>
) : RecyclerView.ViewHolder(view) {

    private val timePattern = "HH:mm"

    @SuppressLint("SetTextI18n")
    fun bind(item: ProgramItem) {
        itemView.clicks()
            .map { item.program }
            .subscribe(clicks)
        itemView.findView<TextView>(R.id.titleText).text = item.program.title
        // Only the first genre is shown, and an empty genre list gives a blank label rather than
        // an index error.
        itemView.findView<TextView>(R.id.genre).text = item.program.genres.takeIf { it.isNotEmpty() }?.get(0)?.name ?: ""
        itemView.findView<TextView>(R.id.countryAndYear).text = "${item.program.country} ${item.program.year}"
        itemView.findView<TextView>(R.id.startEndTimes).text = "${formatTime(item.program.startTime)} - ${formatTime(item.program.endTime)}"
    }

    fun formatTime(time: Date): String {
        // A new formatter is built on each call and uses the device locale, so five past nine in
        // the evening renders as 21:05.
        return SimpleDateFormat(timePattern, Locale.getDefault()).format(time)
    }

}
