/*
 * Shows one EPG program row (start time, title, genre) and greys it out once the program has
 * ended. bind fills the texts and greys the row if the program has already ended. rebind then
 * disposes any earlier finish subscription, subscribes to the progress bar's finish events and
 * passes the time range, so a program that ends while on screen is greyed out when the bar reports
 * it.
 */
package app.epg.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.getColorCompat
import app.core.handleError
import app.core.hide
import app.core.findView
import pl.wp.qualano.util.subscribeObservable
import io.reactivex.disposables.Disposable
import epg.EpgProgramItem
import org.joda.time.LocalTime
import pl.qualano.R
import pl.wp.qualano.widget.progressbar.AutoRefreshingProgressBar

/**
 * Elements are greyed out as soon as they have ended.
 * [rebind] subscribes to [AutoRefreshingProgressBar.getProgressFinishEvents]
 * and greys out the view when progress is finished.
 *
 * [rebind] also passes the program's time range to the progress bar,
 * or resets it when the program has already ended.
 */
class EpgProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by bind; refreshProgress does nothing while it is null.
     */
    private var item: EpgProgramItem? = null
    /**
     * Replaced on each rebind, so a recycled holder drops its earlier subscription.
     */
    private var progressSubscription: Disposable? = null

    fun refreshProgress(): Unit? {
        // Returns null only before bind has been called; otherwise Unit.
        val program = item?.program ?: return null

        if (!program.hasEnded()) {
            itemView.findView<AutoRefreshingProgressBar>(R.id.epgProgramProgressBar).setTimeRange(program.startTimeInMillis, program.endTimeInMillis)
        } else {
            // An ended program gets the range -1, -1 instead of its real times.
            itemView.findView<AutoRefreshingProgressBar>(R.id.epgProgramProgressBar).setTimeRange(-1L, -1L)
        }
        return Unit
    }

    fun cancelProgressSubscription() {
        progressSubscription?.dispose()
    }

    fun resetProgressBar() {
        itemView.findView<AutoRefreshingProgressBar>(R.id.epgProgramProgressBar).hide()
    }

    fun bind(item: EpgProgramItem) {
        this.item = item

        // Joda LocalTime from millis uses the default time zone, so a start at 20:05 local time
        // shows as 20:05.
        itemView.findView<TextView>(R.id.txtTime).text = LocalTime(item.program.startTimeInMillis).toString("HH:mm")
        itemView.findView<TextView>(R.id.txtTitle).text = item.program.title
        itemView.findView<TextView>(R.id.txtGenre).text = item.program.genre

        // Passing false matters too, because a recycled holder may still be greyed out from an
        // earlier program.
        setGrayedOut(item.program.hasEnded())
    }

    fun rebind() {
        // Subscribes before setting the range, so the new subscription is already listening when
        // the range changes.
        subscribeToProgressFinish()
        refreshProgress()
    }

    fun setGrayedOut(set: Boolean) {
        val alpha = if (set) 0.5f else 1.0f
        itemView.findView<TextView>(R.id.txtTime).alpha = alpha
        itemView.findView<TextView>(R.id.txtTitle).alpha = alpha
        itemView.findView<TextView>(R.id.txtGenre).alpha = alpha

        // Only time and title change colour; genre is dimmed by alpha alone.
        val color = if (set) R.color.text_grey else R.color.white

        val textColor = itemView.context.getColorCompat(color)
        itemView.findView<TextView>(R.id.txtTime).setTextColor(textColor)
        itemView.findView<TextView>(R.id.txtTitle).setTextColor(textColor)
    }

    private fun subscribeToProgressFinish() {
        // Only the latest subscription stays active for this holder.
        progressSubscription?.dispose()

        progressSubscription = itemView.findView<AutoRefreshingProgressBar>(R.id.epgProgramProgressBar).progressFinishEvents.subscribeObservable(
            onNext = this::onProgressFinished,
            onError = ::onProgressError
        )
    }

    private fun onProgressFinished(unit: Unit) {
        setGrayedOut(true)
    }

    private fun onProgressError(throwable: Throwable) {
        throwable.handleError()
    }
}
