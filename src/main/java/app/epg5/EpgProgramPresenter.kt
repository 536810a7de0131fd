/*
 * Shows the programme details of a leanback channel card. The view holder inflates a details
 * layout. Binding fills and shows each text field that the EPG entry provides, and unbinding
 * blanks and hides every one of them. Binding only shows fields that have data, so the unbind
 * reset keeps a recycled view from showing the previous programme's values.
 */
package app.epg5

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import app.core.hide
import app.core.inflateLayout
import app.core.show
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import pl.qualano.R
import pl.wp.qualano.data.entity.tv.ChannelCard

class EpgProgramPresenter : Presenter() {

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Unchecked cast: any item that is not a ChannelCard throws ClassCastException.
        val channelCard = item as ChannelCard
        val epg = channelCard.epg

        // With no EPG entry the view is left as it is, which after an unbind means every field is
        // blank and hidden.
        if (epg == null) {
            return
        }

        with(viewHolder.view) {
            if (epg.title.isNotEmpty()) {
                findViewById<TextView>(R.id.titleText).text = epg.title
                findViewById<TextView>(R.id.titleText).show()
            }
            if (epg.category?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.category).text = epg.category
                findViewById<TextView>(R.id.category).show()
            }
            // Countries are joined with " / ", so the list PL, US is shown as "PL / US".
            if (epg.countries?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.countryText).text =
                    epg.countries?.joinToString(" / ")
                findViewById<TextView>(R.id.countryText).show()
            }
            if (epg.description?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.descriptionText).text = epg.description
                findViewById<TextView>(R.id.descriptionText).show()
            }
            if (epg.year?.isNotEmpty() == true) {
                findViewById<TextView>(R.id.yearText).text = epg.year
                findViewById<TextView>(R.id.yearText).show()
            }

            // The duration is end minus start, truncated to whole minutes: 5,430,000 ms is 90.5
            // minutes and shows as "90 min". An end before the start gives a negative value.
            val length =
                TimeUnit.MILLISECONDS.toMinutes(epg.endTimeInMillis - epg.startTimeInMillis)

            findViewById<TextView>(R.id.length).text = "$length min"
            findViewById<TextView>(R.id.length).show()
            val cal = Calendar.getInstance()

            // The HH:mm pattern is a 24-hour clock. Both SimpleDateFormat and Calendar.getInstance
            // use the device's default locale and time zone.
            val dateFormat: DateFormat = SimpleDateFormat("HH:mm")
            cal.timeInMillis = epg.startTimeInMillis
            val startTime = dateFormat.format(cal.time)

            cal.timeInMillis = epg.endTimeInMillis
            val endTime = dateFormat.format(cal.time)

            // For example, a start of 20:00 and an end of 21:30 give "20:00 - 21:30".
            findViewById<TextView>(R.id.dateTime).text = "$startTime - $endTime"
            findViewById<TextView>(R.id.dateTime).show()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup) =
        Presenter.ViewHolder(parent.inflateLayout(R.layout.view_tv_program_details))

    /**
     * Clears every field that binding may set, including length and time, so the next bind starts
     * from hidden, empty views.
     */
    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        with(viewHolder.view) {
            findViewById<TextView>(R.id.dateTime).text = ""
            findViewById<TextView>(R.id.dateTime).hide()
            findViewById<TextView>(R.id.titleText).text = ""
            findViewById<TextView>(R.id.titleText).hide()
            findViewById<TextView>(R.id.category).text = ""
            findViewById<TextView>(R.id.category).hide()
            findViewById<TextView>(R.id.countryText).text = ""
            findViewById<TextView>(R.id.countryText).hide()
            findViewById<TextView>(R.id.yearText).text = ""
            findViewById<TextView>(R.id.yearText).hide()
            findViewById<TextView>(R.id.length).text = ""
            findViewById<TextView>(R.id.length).hide()
            findViewById<TextView>(R.id.descriptionText).text = ""
            findViewById<TextView>(R.id.descriptionText).hide()
        }
    }
}
