/*
 * Fills one program-guide row with a program's start time, title and genre, and drives the row's
 * AutoRefreshingProgressBar. bind stores the item, and updateProgressBar reads that stored item
 * later. So bind must run before refreshProgress, which is called to resubscribe to the bar's
 * finish events and push the program's time range into the bar. When the bar reports that a
 * program has finished, the row dims in place without a rebind. The subscription stays live until
 * stopObservingProgramFinishEvents or the next refreshProgress disposes it.
 */
package pl.wp.qualano.viper.epg_program_list.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import model.EpgProgramItem
import org.joda.time.LocalTime
import pl.qualano.R
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.widget.progressbar.AutoRefreshingProgressBar
import ui.ViewIds
import utils.ContextUtils
import pl.wp.qualano.util.ErrorHandler
import utils.ViewUtils

class EpgProgramViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var progressFinishSubscription: Disposable? = null

    private var item: EpgProgramItem? = null

    fun bind(item: EpgProgramItem) {
        this.item = item

        with (itemView) {
            // Formats in 24-hour form, so a 2:05 PM start shows as 14:05.
            findViewById<TextView>(ViewIds.txtTime).text = LocalTime(item.program.startTime).toString(TIME_FORMAT)
            findViewById<TextView>(ViewIds.txtTitle).text = item.program.title
            findViewById<TextView>(ViewIds.txtGenre).text = item.program.genre
            setDimmed(item.program.isPast)
        }
    }

    /**
     * Past programs get alpha 0.5 and grey time and title text, while the genre changes only its
     * alpha. Both branches set every value because holders are recycled: without the white branch,
     * a reused row that showed a past program would stay grey for a current one.
     */
    private fun setDimmed(dimmed: Boolean) {
        val alpha = if (dimmed) 0.5f else 1f

        with(itemView) {
            findViewById<TextView>(ViewIds.txtTime).alpha = alpha
            findViewById<TextView>(ViewIds.txtTitle).alpha = alpha
            findViewById<TextView>(ViewIds.txtGenre).alpha = alpha

            if (dimmed) {
                findViewById<TextView>(ViewIds.txtTime).setTextColor(ContextUtils.getColor(context, R.color.text_grey))
                findViewById<TextView>(ViewIds.txtTitle).setTextColor(ContextUtils.getColor(context, R.color.text_grey))
            }
            else {
                findViewById<TextView>(ViewIds.txtTime).setTextColor(ContextUtils.getColor(context, R.color.white))
                findViewById<TextView>(ViewIds.txtTitle).setTextColor(ContextUtils.getColor(context, R.color.white))
            }
        }
    }

    private fun startObservingProgramFinishEvents() {
        // Disposes the previous subscription first, so repeated refreshProgress calls on a
        // recycled holder don't stack several listeners on the same bar.
        progressFinishSubscription?.dispose()
        progressFinishSubscription = itemView.findViewById<AutoRefreshingProgressBar>(ViewIds.epgProgramProgressBar).getProgressFinishEvents().subscribeObservableDefault({
            setDimmed(true)
        }, { error ->
            ErrorHandler.logError(error)
        })
    }

    fun stopObservingProgramFinishEvents() {
        progressFinishSubscription?.dispose()
    }

    /**
     * For a past program the bar gets the range (-1, -1). If no item is bound, the null check is
     * not true, so control goes to the else branch, where the elvis returns exit without touching
     * the bar.
     */
    private fun updateProgressBar() {
        if (item?.program?.isPast == true) {
            itemView.findViewById<AutoRefreshingProgressBar>(ViewIds.epgProgramProgressBar).setTimeRange(-1, -1)
        } else {
            itemView.findViewById<AutoRefreshingProgressBar>(ViewIds.epgProgramProgressBar).setTimeRange(item?.program?.startTime ?: return, item?.program?.endTime ?: return)
        }
    }

    fun resetProgressBar() {
        // Only hides the bar; the finish-event subscription is left as it is.
        ViewUtils.hide(itemView.findViewById<AutoRefreshingProgressBar>(ViewIds.epgProgramProgressBar))
    }

    fun refreshProgress() {
        startObservingProgramFinishEvents()
        updateProgressBar()
    }

    companion object {
        private const val TIME_FORMAT = "HH:mm"
    }

}
