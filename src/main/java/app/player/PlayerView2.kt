/*
 * View contract for a player that can be stopped, can show a retry option and emits its playback
 * states as a stream.
 */
package app.player

import app.model.PlayerState2
import io.reactivex.Observable
import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView

interface PlayerView2 : MvpView, ErrorView {

    fun stop()

    fun showRetry()

    fun getPlayerStateEvents(): Observable<PlayerState2>
}
