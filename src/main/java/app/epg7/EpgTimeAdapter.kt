/*
 * Lists half-hour time slots across a day for an EPG timeline and keeps at most one slot selected.
 * Clicks from view holders and calls to publishNearestTime feed one selection stream. The
 * selection is applied only while something subscribes to timeChanges, whose side effect marks the
 * chosen slot and redraws the list.
 */
package app.epg7

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.hoursToMillis
import app.core.inflateLayout
import app.core.minutesToMillis
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import pl.qualano.R

internal class EpgTimeAdapter : RecyclerView.Adapter<EpgTimeViewHolder>() {
    private val itemClicks = PublishSubject.create<EpgTimelineItem>()
    private val timeSelections = PublishSubject.create<LocalTime>()
    /**
     * selectTime runs once per subscriber for every value, so with no subscriber nothing is ever
     * selected.
     */
    private val selectedTimeChanges = timeSelections.doOnNext { selectTime(it) }
    private var timeItems: List<EpgTimelineItem> = listOf()
    override fun getItemCount() = timeItems.size

    fun generateTimes(timeList: MutableList<LocalTime>): MutableList<LocalTime> {
        // Millisecond-of-day values from zero upward, read as UTC times, so a value of 1,800,000
        // becomes 00:30.
        val timeRangeInMillis = 0 until 24.hoursToMillis() step 30.minutesToMillis()

        timeRangeInMillis.forEach {
            timeList.add(LocalTime(it.toLong(), DateTimeZone.UTC))
        }
        return timeList
    }

    init {
        timeItems = createTimeItems()
        // Clicked items are turned into their times and pushed into the same stream that
        // publishNearestTime uses.
        itemClicks.map { it.time }.subscribe(timeSelections)
    }

    fun createTimeItems(): List<EpgTimelineItem> {
        return generateTimes(mutableListOf()).map { EpgTimelineItem(it, false) }
    }

    /**
     * Picks the last slot at or before the given time, so 10:47 gives 10:30. The first generated
     * slot has millisOfDay 0, so a match is always found.
     */
    fun findNearestTime(time: LocalTime): LocalTime {
        return timeItems.findLast { it.time.millisOfDay <= time.millisOfDay }?.time
                ?: throw IllegalStateException("Couldn't find the nearest time item to $time. Current timeItems: $timeItems")
    }

    fun indexOfSelected() = timeItems.indexOfFirst { item -> item.isSelected }

    /**
     * Throws NoSuchElementException while nothing is selected, whereas indexOfSelected returns -1.
     */
    fun selectedTime() = timeItems.first { item -> item.isSelected }.time

    val timeChanges get() = selectedTimeChanges

    fun publishNearestTime(time: LocalTime) {
        timeSelections.onNext(findNearestTime(time))
    }

    /**
     * The old selection is cleared before the lookup, so a time missing from the list leaves
     * nothing selected and then throws IllegalStateException.
     */
    fun selectTime(time: LocalTime) {
        timeItems.firstOrNull() { it.isSelected }?.apply { isSelected = false }
        timeItems.find { item -> item.time == time }.apply {
            if (this != null) {
                isSelected = true
                notifyDataSetChanged()
            } else {
                check(false) { "Couldn't find the time item $time. Current timeItems: $timeItems" }
            }
        }
    }

    override fun onBindViewHolder(holder: EpgTimeViewHolder, position: Int) =
            holder.bind(timeItems[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            parent.inflateLayout(R.layout.viewholder_epg_time).let { EpgTimeViewHolder(itemClicks, it) }
}
