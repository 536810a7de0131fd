/*
 * Renders one program search result with its title, optional description, time range, a
 * today/tomorrow/yesterday label, the channel logo, an interaction panel with watch and
 * program-guide buttons, and a progress bar. bind keeps the result's program in currentProgram,
 * fills the views from it and from the item, and then wires three click sources to the constructor
 * streams, each emitting the item's SearchResult.Program. refresh reuses currentProgram to set the
 * progress bar range again without rebinding.
 */
package pl.wp.qualano.viper.search.adapter.viewholder.result

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import imageloading.ImageLoader
import io.reactivex.subjects.c_2
import org.joda.time.LocalTime
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.util.clicks
import pl.wp.qualano.util.findView
import pl.wp.qualano.util.getDrawableCompat
import pl.wp.qualano.util.isTrue
import pl.wp.qualano.util.isVisible
import pl.wp.qualano.util.loadImage
import pl.wp.qualano.widget.progressbar.AutoRefreshingProgressBar
import resultitem.SearchProgramItem
import searchresult.SearchResult

class SearchProgramViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val playChannelClicks: c_2<SearchResult.Program>,
    private val showEpgClicks: c_2<SearchResult.Program>,
    private val searchResultClicks: c_2<SearchResult.Program>
) : RecyclerView.ViewHolder(view) {
    /**
     * This is read once per holder from the epg_channel_days array. getDayLabel uses indices 0 to
     * 2, so the array must hold at least three entries.
     */
    private val dayNames: List<String> = itemView.context.resources.getStringArray(R.array.epg_channel_days).toList()
    var currentProgram: EpgProgram? = null

    fun bind(item: SearchProgramItem) {
        currentProgram = item.result.program
        setCellViews(item)
        setClickListeners(item)
    }

    fun refresh() {
        updateProgress()
    }

    /**
     * This does nothing while currentProgram is null. Otherwise a program with known times gives
     * the bar its start and end, and an unknown-time program gets -1 for both.
     */
    private fun updateProgress() {
        currentProgram?.let {
            when (!it.isUnknownTime) {
                true -> getProgressBar().setRange(it.start, it.end)
                false -> getProgressBar().setRange(-1, -1)
            }
        }
    }

    private fun setCellViews(item: SearchProgramItem) {
        with(itemView) {
            // Program fields are written only when currentProgram is non-null, and no other step
            // in this holder resets them.
            currentProgram?.let { program ->
                findView<TextView>(R.id.programTitle).text = program.title
                findView<TextView>(R.id.programDescription).text = program.description
                findView<TextView>(R.id.programTime).text = formatTimeRange(program.start, program.end)
                findView<TextView>(R.id.programDay).text = getDayLabel(program)
                // The description text is still set above, but the view is hidden when that text
                // is empty.
                findView<TextView>(R.id.programDescription).isVisible(program.description.isNotEmpty())
            }

            findView<View>(R.id.interactionPanel).isVisible(item.isExpanded())
            findView<AppCompatButton>(R.id.watchBtn).isVisible(item.result.channel.isAvailable.isTrue())
            findView<ImageView>(R.id.programChannelLogo)
                .loadImage(
                    imageLoader,
                    item.result.channel.logoUrl,
                    loadingPlaceholder = R.drawable.ic_channel_placeholder,
                    errorPlaceholder = R.drawable.ic_channel_placeholder
                )

            // This reads back the visibility just set from isExpanded(), so the button icons are
            // attached only while the panel is expanded.
            if (findView<View>(R.id.interactionPanel).visibility == View.VISIBLE) {
                val playDrawable = context.getDrawableCompat(R.drawable.ic_play_circle_white)
                val programDrawable = context.getDrawableCompat(R.drawable.ic_epg_white)

                findView<AppCompatButton>(R.id.watchBtn)
                    .setCompoundDrawablesWithIntrinsicBounds(playDrawable, null, null, null)
                findView<AppCompatButton>(R.id.showProgramBtn)
                    .setCompoundDrawablesWithIntrinsicBounds(programDrawable, null, null, null)
            }
        }
    }

    private fun setClickListeners(item: SearchProgramItem) {
        with(itemView) {
            // Each lambda captures item, so a tap emits the result that was bound when this
            // subscription was made.
            findView<AppCompatButton>(R.id.watchBtn)
                .clicks()
                .map { item.result }
                .subscribe(playChannelClicks)

            findView<AppCompatButton>(R.id.showProgramBtn)
                .clicks()
                .map { item.result }
                .subscribe(showEpgClicks)

            findView<RelativeLayout>(R.id.searchItem)
                .clicks()
                .map { item.result }
                .subscribe(searchResultClicks)
        }
    }

    fun getProgressBar() = itemView.findView<AutoRefreshingProgressBar>(R.id.programProgressBar)

    private fun formatTimeRange(startTime: Long, endTime: Long): String {
        // Both ends are converted in Joda's default time zone and formatted separately, so 19:00
        // to 20:30 gives "19:00 - 20:30", and a program crossing midnight reads like "23:30 -
        // 01:00".
        val startLocalTime = LocalTime(startTime)
        val endLocalTime = LocalTime(endTime)
        return "${startLocalTime.toString("HH:mm")} - ${endLocalTime.toString("HH:mm")}"
    }

    private fun getDayLabel(epgProgram: EpgProgram): String {
        // The flags are checked in order, so a program marked both today and tomorrow gets the
        // today label. A program with none of the three flags gets an empty label.
        return when {
            epgProgram.isToday -> dayNames[0]
            epgProgram.isTomorrow -> dayNames[1]
            epgProgram.isYesterday -> dayNames[2]
            else -> ""
        }
    }
}
