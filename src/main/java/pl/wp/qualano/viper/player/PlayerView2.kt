/*
 * Lists what the player presenter needs from the hosting activity: messages and dialogs, live-chat
 * control and state streams, the tablet flag, orientation-driven full-screen states and the
 * purchase route. PlayerPresenter2 implements it.
 */
package pl.wp.qualano.viper.player

import androidx.fragment.app.FragmentActivity
import he.MvpViewBase
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.exception.MultiroomLimitExceededException
import io.reactivex.Observable

interface PlayerView2 : MvpViewBase<FragmentActivity> {

    fun showGuestMessage()

    fun showMultiroomLimitExceeded(channelId: String, throwable: MultiroomLimitExceededException)

    fun resetLiveChat()

    val isTablet: Boolean

    val chatLockedStream: Observable<Boolean>

    val fullScreenStates: Observable<FullScreenState>

    fun setLiveChatFullScreen(fullScreen: Boolean)

    fun openSuperApp()

    val chatUnlockedStream: Observable<Boolean>

    fun hideLiveChat()
}
