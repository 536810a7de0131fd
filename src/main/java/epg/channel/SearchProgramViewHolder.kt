/*
 * Renders one program search result row. bind stores the result's program and fills its title,
 * genre, start and end time and a relative day label. It also toggles the expandable action panel
 * and the watch button, loads the channel logo and routes three kinds of clicks into subjects
 * supplied by the caller. rebind refreshes the progress bar from the stored program, so it depends
 * on an earlier bind.
 */
package epg.channel

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import app.core.clicks
import app.core.getDrawableCompat
import app.core.isNotNull
import app.core.loadImage
import app.core.setVisible
import app.epg3.EpgItem
import app.image.ImageLoader
import io.reactivex.subjects.Subject
import org.joda.time.LocalTime
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.widget.progressbar.AutoRefreshingProgressBar
import search.SearchProgramItem

class SearchProgramViewHolder (
    view: View,
    private val imageLoader: ImageLoader,
    private val playProgramClicks: Subject<EpgItem>,
    private val showProgramClicks: Subject<EpgItem>,
    private val searchResultClicks: Subject<EpgItem>
) : RecyclerView.ViewHolder(view) {

    private var currentProgram: EpgProgram? = null
    /**
     * Labels for today, tomorrow and the day after, read once per holder; dayLabel indexes 0 to 2,
     * so the array needs at least three entries.
     */
    private val dayNames = itemView.context.resources.getStringArray(R.array.epg_channel_days).asList()

    fun rebind() {
        updateProgress()
    }

    fun bind(item: SearchProgramItem) {
        currentProgram = item.searchResult.epgProgram

        bindProgramDetails(item)
        bindButtons(item)
    }

    /**
     * A program that has not ended gets its start and end millis as the bar's range; with no
     * stored program the bar is not touched and the result is null.
     */
    private fun updateProgress(): Unit? = with(progressBar) {
        currentProgram?.let {
            if (!it.hasEnded()) {
                setTimeRange(
                    it.startTimeInMillis,
                    it.endTimeInMillis)
            } else {
                // an ended program gets no time range
                setTimeRange(-1, -1)
            }
        }
    }

    private fun bindProgramDetails(item: SearchProgramItem) = with(itemView) {
        // The text fields are filled only when the result carries a program.
        currentProgram?.let { program ->
            findViewById<TextView>(R.id.programTitle).text = program.title
            // The description field shows the genre, and it is hidden below when the genre is
            // empty.
            findViewById<TextView>(R.id.programDescription).text = program.genre
            findViewById<TextView>(R.id.programTime).text = timeRange(
                program.startTimeInMillis,
                program.endTimeInMillis)
            findViewById<TextView>(R.id.programDay).text = dayLabel(program)
            findViewById<TextView>(R.id.programDescription).setVisible(program.genre.isNotEmpty())
        }

        findViewById<View>(R.id.interactionPanel).setVisible(item.isExpanded)

        findViewById<AppCompatButton>(R.id.watchBtn).setVisible(item.searchResult.channel.pilotId.isNotNull())

        findViewById<ImageView>(R.id.programChannelLogo)
            .loadImage(imageLoader, item.searchResult.channel.icon, R.drawable.ic_channel_placeholder, R.drawable.ic_channel_placeholder )


        // Checks the visibility just set from isExpanded, so the icons are attached only to
        // expanded rows.
        if (findViewById<View>(R.id.interactionPanel).visibility == android.view.View.VISIBLE) {

            val playIcon = itemView.context.getDrawableCompat(R.drawable.ic_play_circle_white)
            val epgIcon = itemView.context.getDrawableCompat(R.drawable.ic_epg_white)


            findViewById<AppCompatButton>(R.id.watchBtn).setCompoundDrawablesWithIntrinsicBounds(playIcon, null, null, null)
            findViewById<AppCompatButton>(R.id.showProgramBtn)
            .setCompoundDrawablesWithIntrinsicBounds(epgIcon, null, null, null)
        }
    }

    /**
     * Takes the first matching day, e.g. a program airing tomorrow gets dayNames[1]; any other day
     * gets an empty label.
     */
    private fun dayLabel(epgProgram: EpgProgram) = when {
        epgProgram.isToday() -> dayNames[0]
        epgProgram.isTomorrow() -> dayNames[1]
        epgProgram.isDayAfterTomorrow() -> dayNames[2]
        else -> ""
    }

    /**
     * Both ends use the default time zone, e.g. a program from 20:00 to 21:30 gives "20:00 -
     * 21:30".
     */
    private fun timeRange(startTime: Long, endTime: Long) =
        "${LocalTime(startTime).toString("HH:mm")} - ${LocalTime(endTime).toString("HH:mm")}"

    private val progressBar
        get() = itemView.findViewById<AutoRefreshingProgressBar>(R.id.programProgressBar)

    /**
     * Each click pushes the bound searchResult into its own subject, so watch, program and
     * whole-row clicks stay separate.
     */
    private fun bindButtons(item: SearchProgramItem) = with(itemView) {
        findViewById<AppCompatButton>(R.id.watchBtn).clicks()
            .map { item.searchResult }
            .subscribe(playProgramClicks)

        findViewById<AppCompatButton>(R.id.showProgramBtn).clicks()
            .map { item.searchResult }
            .subscribe(showProgramClicks)

        findViewById<RelativeLayout>(R.id.searchItem).clicks()
            .map { item.searchResult }
            .subscribe(searchResultClicks)
    }
}
