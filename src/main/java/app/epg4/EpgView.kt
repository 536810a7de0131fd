/*
 * Describes the EPG screen to its presenter: the program id, streams of channel, details and back
 * clicks, and a way to show a loaded program.
 */
package app.epg4

import views.SwipeEventSource
import io.reactivex.Observable
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard
import lifecycle.LifecycleHost
import com.hannesdorfmann.mosby.mvp.MvpView

interface EpgView : MvpView, LifecycleHost, SwipeEventSource {
	fun getProgramId(): String
	fun getChannelClicks(): Observable<ChannelCard>
	fun getDetailsButtonClicks(): Observable<ChannelCard>
	fun getBackClicks(): Observable<Unit>
	fun displayProgram(program: EpgProgram)
}
