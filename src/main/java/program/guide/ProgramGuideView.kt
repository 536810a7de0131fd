/*
 * Contract the guide screen implements: it supplies the channel and the current programs, exposes
 * click streams for programs, refresh and retry, and shows the loading, program list, empty or
 * error state.
 */
package program.guide

import app.model.ChannelWithTimeFrame
import app.model.Program
import io.reactivex.Observable
import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView

interface ProgramGuideView : MvpView, ErrorView {
    fun getChannelWithTimeFrame(): ChannelWithTimeFrame?
    fun hasPrograms(): Boolean
    fun onProgramClicked(): Observable<Program>
    fun onRefreshClicked(): Observable<Unit>
    fun getPrograms(): List<Program>
    fun hideLoading()
    fun showLoading()
    fun showPrograms(programs: List<Program>)
    fun showEmptyState()
    override fun showError(error: Throwable)
    fun showChannel(channelWithTimeFrame: ChannelWithTimeFrame?)
    fun onRetryClicks(): Observable<Unit>
}
