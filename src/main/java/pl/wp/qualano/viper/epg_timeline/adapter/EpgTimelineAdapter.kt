/*
 * Shows the half-hour time slots of one day in a RecyclerView and tracks which slot is selected.
 * Taps from view holders arrive on timeItemSubject and are forwarded as times to
 * timeSelectSubject, and selectTime rounds any time down to a slot and pushes it there too. The
 * selected flag only changes inside timeChanges, so that stream must be subscribed for selections
 * to show.
 */
package pl.wp.qualano.viper.epg_timeline.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTimeZone
import org.joda.time.LocalTime
import pl.qualano.R
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.h
import pl.wp.qualano.util.inflate
import pl.wp.qualano.util.min

class EpgTimelineAdapter : RecyclerView.Adapter<EpgTimelineViewHolder>() {

    private val timeItemSubject = PublishSubject.create<EpgTimelineItem>()
    private val timeSelectSubject = PublishSubject.create<LocalTime>()

    /**
     * markSelectedTime runs only as items pass through this stream, so with no subscriber the
     * selection is never marked.
     */
    val timeChanges: Observable<LocalTime> = timeSelectSubject.doOnNext(::markSelectedTime)
    /**
     * Returns -1 while no slot is selected.
     */
    val selectedIndex: Int
        get() = timeItems.indexOfFirst { it.isSelected }
    /**
     * Throws until some slot has been selected.
     */
    val selectedTime: LocalTime
        get() = timeItems.first { it.isSelected }.time

    private var timeItems: List<EpgTimelineItem> = createTimeItems()

    init {
        timeItemSubject
            .subscribeBy(
                onError = { ErrorHandler.handle(it, DIProvider.applicationContext) },
                onNext = { timeSelectSubject.onNext(it.time) }
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgTimelineViewHolder =
        EpgTimelineViewHolder(timeItemSubject, parent.inflate(R.layout.viewholder_epg_time))

    override fun getItemCount(): Int = timeItems.size

    override fun onBindViewHolder(holder: EpgTimelineViewHolder, position: Int) {
        holder.bind(timeItems[position])
    }

    fun selectTime(time: LocalTime) {
        // Rounds down to a slot, for example 10:47 selects the 10:30 slot.
        timeSelectSubject.onNext(findNearestTime(time))
    }

    private fun findNearestTime(time: LocalTime): LocalTime =
        timeItems.findLast { it.time.millisOfDay <= time.millisOfDay }
            ?.time
            ?: throw IllegalStateException("Couldn't find the nearest time item to $time. " +
                "Current timeItems: $timeItems")


    private fun createTimeItems(): List<EpgTimelineItem> {
        val halfHourTimes = mutableListOf<LocalTime>()
        // Half-hour slots over a whole day, built from millis in UTC
        for (millis in 0 until 24.h step 30.min) {
            // Millis are read in UTC so each slot lands on an exact half hour whatever the device
            // zone.
            halfHourTimes.add(LocalTime(millis, DateTimeZone.UTC))
        }

        return halfHourTimes
            .map { time -> EpgTimelineItem(time, false) }
    }

    private fun markSelectedTime(timeToSelect: LocalTime) {
        // Clears the old selection first so at most one item stays selected.
        timeItems.firstOrNull { item -> item.isSelected }?.isSelected = false
        val item = timeItems.firstOrNull { timeItem -> timeItem.time == timeToSelect }
            ?: throw IllegalStateException("Couldn't find the time item $timeToSelect. " +
                "Current timeItems: $timeItems")

        item.isSelected = true
        // Both the old and new rows change, so everything is rebound.
        notifyDataSetChanged()
    }
}
