/*
 * Toggles full screen as a small state machine: each switchState call notifies the callback of the
 * transition and returns the next state, which the caller must keep. The companion starts in OFF
 * when a callback exists and in DISABLED otherwise.
 */
package pl.wp.player.fullscreen

import pl.wp.player.PlayerController

enum class FullScreenState {

    ON {
        override fun switchState(fullScreenCallback: PlayerController.FullScreenCallback?): FullScreenState {
            fullScreenCallback?.onFullScreenExit()
            return OFF
        }
    },
    OFF {
        override fun switchState(fullScreenCallback: PlayerController.FullScreenCallback?): FullScreenState {
            fullScreenCallback?.onFullScreenEnter()
            return ON
        }
    },
    DISABLED {
        override fun switchState(fullScreenCallback: PlayerController.FullScreenCallback?): FullScreenState {
            // DISABLED never notifies and never leaves itself.
            return DISABLED
        }
    };

    abstract fun switchState(fullScreenCallback: PlayerController.FullScreenCallback?): FullScreenState

    internal companion object {
        // Full screen can only be toggled when a callback is available.
        fun initialStateFor(fullScreenCallback: PlayerController.FullScreenCallback?): FullScreenState =
            fullScreenCallback?.let { OFF } ?: DISABLED
    }
}
