/*
 * Declares the main screen's contract. It joins the MvpView, error, Wi-Fi and screen-callback
 * interfaces with player control commands, player and header state streams, and tab navigation.
 */
package pl.wp.qualano.viper.main

import jy.ErrorView
import io.reactivex.Observable
import auth.onelogin.OneLoginToken
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.MainTab
import screen.ScreenCallbacks
import com.hannesdorfmann.mosby.mvp.MvpView
import app.main2.WifiCallback

interface MainScreenView :
    MvpView,
    ErrorView,
    WifiCallback,
    ScreenCallbacks {
    fun observeChannelInfo(): Observable<Unit>
    fun releasePlayer()
    fun observeFullScreenState(): Observable<FullScreenState>
    fun observePlaybackState(): Observable<Unit>
    fun setLocked(locked: Boolean)
    fun observeOneLoginToken(): Observable<OneLoginToken>
    fun restorePlayer()
    /**
     * MainPresenter2 merges this stream into its title whenever the host activity implements this
     * interface.
     */
    fun observeHeaderTitle(): Observable<String>
    fun observeSelectedTab(): Observable<MainTab>
    fun onPlayerPaused()
    fun setFullScreenState(fullScreenState: FullScreenState)
    fun hideControls()
    fun navigateToTab(tab: MainTab)
    fun onPlayerClosed()
    fun resumePlayer()
}
