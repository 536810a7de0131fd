/*
 * Declares what a program guide screen must offer a presenter: drawing programs grouped by
 * channel, empty, progress, loading and error states, and Observables for channel selection,
 * refresh requests, swipes and channel lists that the presenter subscribes to.
 */
package app.epg

import app.main.MainView
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.util.view.swipe.SwipeEvent
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Completable
import io.reactivex.Observable
import jy.ErrorView
import views.SwipeEventSource

interface EpgView : MvpView, ErrorView, MainView, SwipeEventSource {
    /**
     * Each channel key maps to the list of programs shown for that channel.
     */
    fun showEpgPrograms(programsForChannels: Map<EpgChannel, List<EpgProgram>>)

    fun observeChannelSelection(): Observable<EpgChannel>

    override fun showError(error: Throwable)

    fun notifyError(error: Throwable)

    val hasContent: Boolean

    /**
     * Returns a Completable, so the removal can be chained with other steps.
     */
    fun removeChannels(channels: List<EpgChannel>): Completable

    fun containsChannels(channels: List<EpgChannel>): Boolean

    /**
     * The result is nullable, so callers must handle the case where no date is selected. showDate
     * also accepts null.
     */
    fun getSelectedDate(): DateTime?

    fun showDate(date: DateTime?)

    fun observeSelectedChannel(): Observable<EpgChannel>

    fun observeChannelsRefresh(): Observable<Any>

    fun showEmptyState()

    fun showProgress()

    fun showLoading()

    fun hideLoading()

    fun observeMelsaLix(): Observable<List<EpgChannel>>

    fun observeSwipeEvents(): Observable<SwipeEvent>

}
