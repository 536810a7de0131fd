package app.player.control

import app.model.PlayerState2
import jy.ErrorView
import pl.wp.player.cast.CastEvent
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.event.PrerollEvent
import pl.wp.qualano.exception.PlayerException
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

/**
 * Playback control plus event streams for state, ads, errors and casting.
 */
interface Player : MvpView, ErrorView {
    val channel: Channel?

    fun onBackPressed()

    val playerStateEvents: Observable<PlayerState2>

    /**
     * Current state, as opposed to the stream of changes in playerStateEvents.
     */
    val playerState: PlayerState2

    fun stop()

    fun pause()

    fun play()

    // Ad events

    val prerollEvents: Observable<PrerollEvent>

    /**
     * True while an advert is playing rather than the channel stream.
     */
    fun isPlayingAd(): Boolean

    // Error events

    val errorEvents: Observable<PlayerException>

    // Chromecast

    val castSessionEvents: Observable<CastEvent>

    /**
     * Lets the player play on when its screen stops (background playing), as it does for a cast session.
     */
    fun setCastEnabled(isEnabled: Boolean)

    fun isCasting(): Boolean
}
