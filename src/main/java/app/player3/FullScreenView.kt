/*
 * View contract for a screen whose full-screen state can be read and switched, which can also show
 * errors.
 */
package app.player3

import jy.ErrorView
import pl.wp.player.fullscreen.FullScreenState
import com.hannesdorfmann.mosby.mvp.MvpView

interface FullScreenView : MvpView, ErrorView {
    fun setFullScreenState(newState: FullScreenState)
    fun isFullScreen(): Boolean
}
