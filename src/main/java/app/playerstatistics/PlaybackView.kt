/*
 * Declares a view contract that exposes player events and played streams as Rx Observables and
 * inherits error display from ErrorView.
 */
package app.playerstatistics

import app.model.PlayableStream
import io.reactivex.Observable
import jy.ErrorView
import pl.wp.player.PlayerEvent
import com.hannesdorfmann.mosby.mvp.MvpView

interface PlaybackView : MvpView, ErrorView {
    fun observePlayer(): Observable<PlayerEvent>

    fun observePlaybackEvents(): Observable<PlayableStream>
}
