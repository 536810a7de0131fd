/*
 * Contract for a cast-capable player view: the current channel, an Observable of cast events,
 * connection, readiness and ad checks, and start and stop commands.
 */
package cast

import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView

import io.reactivex.Observable

import pl.wp.player.cast.CastEvent
import pl.wp.qualano.data.entity.Channel

interface CastPlayer : MvpView, ErrorView {
    var channel: Channel?

    val castState: Observable<CastEvent>

    fun isCasting(): Boolean
    val isConnected: Boolean
    val isReady: Boolean
    fun isPlayingAd(): Boolean

    fun startCasting()
    fun stopCasting()
}
