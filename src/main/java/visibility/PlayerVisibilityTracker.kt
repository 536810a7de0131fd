/*
 * Polls the player view's on-screen area through a Handler loop and tells the listener when
 * visibility changes: first action on becoming visible, second action on becoming hidden. Showing
 * the view runs a check at once and posts a delayed message. Handling that message checks again
 * and reposts, until onViewHidden or onDestroyView removes the pending messages. The visible flag
 * makes each transition fire only one callback.
 */
package visibility

import android.graphics.Rect
import android.os.Handler
import android.os.Message
import pl.wp.player.view.WPPlayerView
import ui.callbacks.ViewLifecycleCallbacks

class PlayerVisibilityTracker(
    view: WPPlayerView?,
    private val listener: ViewLifecycleCallbacks.TwoActionCallbacks
) : ViewLifecycleCallbacks, Handler.Callback {

    private var playerView: WPPlayerView? = view
    private val handler: Handler = Handler(this)
    private val visibleRect = Rect()
    private var visible: Boolean = false

    /**
     * Visible area divided by the full view area. For example, a 200x100 view showing a 200x60
     * rect gives 12000/20000 = 0.6, which just counts as visible.
     */
    private fun visibilityRatio() = (visibleRect.width() * visibleRect.height()).toDouble() /
        ((playerView?.width ?: 1) * (playerView?.height ?: 1))

    override fun onViewShown() = scheduleVisibilityCheck()

    override fun onViewHidden() = handler.removeMessages(MESSAGE_WHAT)

    private fun checkVisibility() {
        // A null view counts as visible, so the ratio then uses the last measured rect.
        val viewVisible = playerView?.getGlobalVisibleRect(visibleRect) ?: true
        if (!viewVisible) {
            notifyHidden()
        } else {
            updateVisibility()
        }
    }

    private fun scheduleVisibilityCheck() {
        checkVisibility()
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT, DELAY)
    }

    // The player counts as visible when at least 60% of its area is on screen.
    private fun updateVisibility() {
        if (visibilityRatio() < 0.6) {
            notifyHidden()
        } else {
            notifyVisible()
        }
    }

    private fun notifyHidden() {
        if (visible) {
            listener.onSecondAction()
            visible = false
        }
    }

    private fun notifyVisible() {
        if (!visible) {
            listener.onFirstAction()
            visible = true
        }
    }

    override fun handleMessage(message: Message): Boolean {
        scheduleVisibilityCheck()
        return true
    }

    override fun onDestroyView() {
        onViewHidden()
        playerView = null
    }
}

const val DELAY = 496L
const val MESSAGE_WHAT = 496
