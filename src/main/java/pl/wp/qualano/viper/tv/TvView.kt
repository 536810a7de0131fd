/*
 * The TV presenter's view contract: it receives full-screen state changes and listens to filter
 * and EPG bar events.
 */
package pl.wp.qualano.viper.tv

import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import pl.wp.player.fullscreen.FullScreenState
import jy.ErrorView
import views.SwipeEventSource

interface TvView : MvpView, ErrorView, SwipeEventSource {
    fun onFullScreenStateChanged(fullScreenState: FullScreenState)
    val filterEvents: Observable<Unit>
    val epgBarEvents: Observable<Unit>
}
