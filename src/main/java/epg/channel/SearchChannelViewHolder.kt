/*
 * Renders one channel search result row in a RecyclerView. bind clears the row, then fills the
 * channel title, the logo and up to two program start times and titles. It shows the action panel
 * only for expanded items and routes clicks into three subjects supplied by the caller. bind also
 * keeps the first program, which rebind later feeds to the progress bar, so rebind has no effect
 * until bind has run.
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
import search.SearchChannelItem

class SearchChannelViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val playChannelClicks: Subject<EpgItem>,
    private val showEpgClicks: Subject<EpgItem>,
    private val searchResultClicks: Subject<EpgItem>
) : RecyclerView.ViewHolder(view) {

    /**
     * First program of the bound result, or null when the result has no programs; in that case
     * rebind leaves the progress bar untouched.
     */
    private var currentProgram: EpgProgram? = null

    /**
     * Two fixed rows indexed by program position: bindChannel writes program 0 to the first and
     * program 1 to the second, so a result is expected to carry at most two programs.
     */
    val programTimeViews = listOf<TextView>(
            itemView.findViewById(R.id.channelProgramTime),
            itemView.findViewById(R.id.channelSecondProgramTime))

    val programTitleViews = listOf(
            itemView.findViewById<TextView>(R.id.channelProgramTitle),
            itemView.findViewById<TextView>(R.id.channelSecondProgramTitle))

    /**
     * Looked up on every access rather than cached.
     */
    val progressBar
        get() = itemView.findViewById<AutoRefreshingProgressBar>(R.id.channelProgressBar)

    fun rebind() {
        updateProgress()
    }

    fun bind(item: SearchChannelItem) {
        currentProgram = item.searchResult.epgPrograms.firstOrNull()

        clearViews()
        bindChannel(item)
        bindButtons(item)
    }

    /**
     * Returns null when there is no current program; otherwise a program that has not ended sets
     * the bar's range from its start and end millis.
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

    private fun bindButtons(item: SearchChannelItem) {
        // Each click emits the bound item's searchResult, not the click event, into the matching
        // subject.
        itemView.findViewById<AppCompatButton>(R.id.watchBtn).clicks()
            .map { item.searchResult }
            .subscribe(playChannelClicks)

        itemView.findViewById<AppCompatButton>(R.id.showProgramBtn).clicks()
            .map { item.searchResult }
            .subscribe(showEpgClicks)

        itemView.findViewById<RelativeLayout>(R.id.searchItem).clicks()
            .map { item.searchResult }
            .subscribe(searchResultClicks)
    }

    /**
     * Blanks the logo and both rows first, so a recycled row that showed two programs does not
     * keep its old second row when the new result has only one.
     */
    private fun clearViews() {
        itemView.findViewById<ImageView>(R.id.channelLogo).setImageDrawable(null)
        programTimeViews.forEach { it.text = "" }
        programTitleViews.forEach { it.text = "" }
    }

    private fun bindChannel(item: SearchChannelItem) {
        itemView.findViewById<View>(R.id.interactionPanel).setVisible(item.isExpanded)

        itemView.findViewById<TextView>(R.id.channelTitle).text = item.searchResult.channel.title

        item.searchResult.epgPrograms.forEachIndexed { index, epgProgram ->
            programTimeViews[index].text = LocalTime(epgProgram.startTimeInMillis).toString("HH:mm")
            programTitleViews[index].text = epgProgram.title
        }

        itemView.findViewById<AppCompatButton>(R.id.watchBtn).setVisible(item.searchResult.channel.pilotId.isNotNull())

        itemView.findViewById<ImageView>(R.id.channelLogo)
            .loadImage(imageLoader, item.searchResult.channel.icon, R.drawable.ic_channel_placeholder, R.drawable.ic_channel_placeholder )
        // Reads back the visibility just set from isExpanded, so the button icons are applied only
        // to expanded rows.
        if (itemView.findViewById<View>(R.id.interactionPanel).visibility == View.VISIBLE) {

            val playIcon = itemView.context.getDrawableCompat(R.drawable.ic_play_circle_white)
            val epgIcon = itemView.context.getDrawableCompat(R.drawable.ic_epg_white)


            itemView.findViewById<AppCompatButton>(R.id.watchBtn).setCompoundDrawablesWithIntrinsicBounds(playIcon, null, null, null)
            itemView.findViewById<AppCompatButton>(R.id.showProgramBtn).setCompoundDrawablesWithIntrinsicBounds(epgIcon, null, null, null)
        }
    }
}
