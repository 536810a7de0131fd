/*
 * Declares the timeline screen's contract: Rx streams of start, end, now and date requests that
 * TimelinePresenter subscribes to, plus the getter and show methods it calls back.
 */
package timeline

import io.reactivex.Observable
import jy.ErrorView
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import com.hannesdorfmann.mosby.mvp.MvpView

interface TimelineView : MvpView, ErrorView {
    fun getCurrentTime(): LocalTime

    fun showTime(newTime: LocalTime)

    fun observeStartTimeRequests(): Observable<Unit>

    fun observeEndTimeRequests(): Observable<Unit>

    fun observeSelectedDate(): Observable<DateTime>

    fun showDate(date: LocalDate)

    fun notifyTimeSelected()

    fun observeNowRequests(): Observable<Unit>
}
