package controlpanel

import adrequest.AdRequest
import app.ads.preroll.ClipInfo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.statistic.PlayerState
import pl.wp.player.view.controlpanel.ErrorType
import pl.wp.player.view.controlpanel.MinimalAge

/**
 * The player's control panel as the player states see it: they show what the player does on it
 * and read the user's actions from it through [Listener].
 */
interface ControlPanelPresenter {

    /** Errors of the panel itself, such as a cast button that failed to set up. */
    fun errors(): Observable<Throwable>

    fun getActions(): Observable<ControlPanelAction>

    fun bindCastStatus(playerStates: Observable<PlayerState>): Disposable

    fun setInitialData(controlPanelInitialData: ControlPanelInitialData)

    fun setClipInfo(clipInfo: ClipInfo)

    /** A new clip (the main clip or an ad) starts loading. */
    fun onClipChanged(clipLayoutInitData: AdRequest)

    fun onClipPrepared(clipLayoutInitData: AdRequest)

    /** The clip that plays now, main or ad, sets which controls show. */
    fun onClipLayoutChanged(clipLayoutInitData: AdRequest)

    fun setCdnPath(cdnPath: String)

    fun setStreamUrl(streamUrl: String)

    fun setTitle(minimalAge: MinimalAge, title: String?, description: String?)

    fun setFavourite(favourite: Boolean)

    fun setFullScreenState(fullScreenState: FullScreenState)

    fun isVisible(): Boolean

    fun show()

    fun hide()

    fun showControlPanelView()

    fun hideVideoLayoutView()

    fun showVideoLayout()

    fun hideVideoLayout()

    fun showLoading()

    fun startLocal(clipInfo: ClipInfo)

    fun showPaused(clipInfo: ClipInfo)

    fun stopAds()

    fun stopAdsPlayback()

    fun showError(errorType: ErrorType)

    fun showRetryButton()

    fun showCastConnecting()

    fun showCastConnected(deviceName: String?)

    fun showCastDisconnected()

    fun showCastPlaying()

    fun onCastPlaying()

    fun onCastPaused()

    fun resetCastState()

    fun reset()

    fun release()

    /**
     * The player, which handles what the user does on the panel.
     */
    interface Listener {

        fun observeUserActions(userActions: Observable<ControlPanelAction>): Disposable
    }
}
