/*
 * Renders one channel search result with the channel's title and logo, up to two programs with
 * their start times, an interaction panel with watch and program-guide buttons, and a progress
 * bar. bind keeps the first program in currentProgram, clears the reused views, fills them, and
 * then wires the three click sources to the constructor streams, each emitting the item's
 * SearchResult.Channel. refreshProgress reuses currentProgram to set the progress bar range again
 * between binds.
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
import resultitem.SearchChannelItem
import searchresult.SearchResult

class SearchChannelViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val playChannelClicks: c_2<SearchResult.Channel>,
    private val showEpgClicks: c_2<SearchResult.Channel>,
    private val searchResultClicks: c_2<SearchResult.Channel>
) : RecyclerView.ViewHolder(view) {

    /**
     * These are slot views for program start times: index 0 is the first program and index 1 the
     * second, matched position by position with titles.
     */
    private val startTimes: List<TextView> = with(itemView) {
        listOf(
            findView(R.id.channelProgramTime),
            findView(R.id.channelSecondProgramTime)
        )
    }

    private val titles: List<TextView> = with(itemView) {
        listOf(
            findView(R.id.channelProgramTitle),
            findView(R.id.channelSecondProgramTitle)
        )
    }

    var currentProgram: EpgProgram? = null

    fun bind(item: SearchChannelItem) {
        // This is null when the result lists no programs, and then updateProgress leaves the
        // progress bar as it was.
        currentProgram = item.result.programs.firstOrNull()
        // Clearing comes first because a recycled holder still shows the previous item's logo,
        // times and titles. A new item with only one program would otherwise keep the old second
        // row.
        clearViews()
        setCellViews(item)
        setClickListeners(item)
    }

    private fun updateProgress() {
        currentProgram?.let {
            when (!it.isUnknownTime) {
                true -> getProgressBar().setRange(it.start, it.end)
                false -> getProgressBar().setRange(-1, -1)
            }
        }
    }

    private fun setCellViews(item: SearchChannelItem) {
        with(itemView) {
            findView<View>(R.id.interactionPanel).isVisible(item.isExpanded())
            findView<TextView>(R.id.channelTitle).text = item.result.channel.title

            item.result.programs.forEachIndexed { index, program ->
                startTimes[index].text = LocalTime(program.start).toString("HH:mm")
                titles[index].text = program.title
            }

            findView<AppCompatButton>(R.id.watchBtn).isVisible(item.result.channel.isAvailable.isTrue())
            findView<ImageView>(R.id.channelLogo)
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

    fun clearViews() {
        with(itemView) {
            findView<ImageView>(R.id.channelLogo).setImageDrawable(null)
            startTimes.forEach { it.text = "" }
            titles.forEach { it.text = "" }
        }
    }

    private fun setClickListeners(item: SearchChannelItem) {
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

    fun refreshProgress() {
        updateProgress()
    }

    fun getProgressBar() = itemView.findView<AutoRefreshingProgressBar>(R.id.channelProgressBar)
}
