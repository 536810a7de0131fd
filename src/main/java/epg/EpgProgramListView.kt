/*
 * Describes what EpgProgramListPresenter needs from the program list screen. It covers loading and
 * error display, the channel id and day offset read for each query, the refresh event stream that
 * triggers reloads, and initial-date handling that decides where to scroll after programs are
 * shown.
 */
package epg

import jy.ErrorView
import views.SwipeEventSource
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgProgram
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Completable
import io.reactivex.Observable

interface EpgProgramListView : MvpView, ErrorView, SwipeEventSource {
    fun notifyError(error: Throwable)
    fun showLoading()
    fun hideLoading()
    fun scrollToFirstNonCatchupProgram()
    fun showNoEpgMessage()
    val hasContent: Boolean
    val channelId: Int
    val offsetFromToday: Int
    fun getInitialDate(): DateTime?
    fun hasInitialDate(): Boolean
    fun setInitialDate(date: DateTime)

    val refreshEvents: Observable<Unit>

    /**
     * The presenter feeds this Completable into its chain through flatMapCompletableToItem before
     * hideLoading and updateView run.
     */
    fun showPrograms(programs: List<EpgProgram>) : Completable
}
