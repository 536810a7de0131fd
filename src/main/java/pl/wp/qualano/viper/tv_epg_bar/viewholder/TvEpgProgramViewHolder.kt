/*
 * Shows one EPG programme row in a RecyclerView. bind copies the program's title, first genre,
 * country with production year and start–end times into the row's text views. It also pushes the
 * item's program into the shared clicks subject whenever the row emits a throttled click.
 */
package pl.wp.qualano.viper.tv_epg_bar.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import epg.TvEpgItem
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import model.ProgramDetails
import pl.qualano.R
import pl.wp.qualano.util.findView
import pl.wp.qualano.util.throttleClick

class TvEpgProgramViewHolder(
    view: View,
    private val clicks: PublishSubject<ProgramDetails>
) : RecyclerView.ViewHolder(view) {

    /**
     * Pattern for 24-hour clock times: a 20:05 start and a 21:30 end render as "20:05 - 21:30".
     */
    private val timeFormat = "HH:mm"

    private fun formatTime(time: Date): String =
        SimpleDateFormat(timeFormat, Locale.getDefault()).format(time)

    @SuppressLint("SetTextI18n")
    fun bind(item: TvEpgItem) {
        itemView.apply {
            throttleClick().map { item.program }.subscribe(clicks)
            findView<TextView>(R.id.titleText).text = item.program.title
            // Only the first genre is shown, and an empty genre list leaves the field blank.
            findView<TextView>(R.id.genre).text = if (item.program.genres.isNotEmpty())
                item.program.genres[0].genre
            else
                ""

            findView<TextView>(R.id.countryAndYear).text =
                "${item.program.country} ${item.program.yearProduction}"
            findView<TextView>(R.id.startEndTimes).text =
                "${formatTime(item.program.startTime)} - ${formatTime(item.program.endTime)}"
        }
    }
}
