/*
 * Holds the main screen's startup options: whether to show the update dialog, plus an optional
 * startup channel and an optional initial tab.
 */
package app.mainscreen

import pl.wp.qualano.data.bundle.StartupChannel
import pl.wp.qualano.data.entity.MainTab

data class MainScreenParams(
    val shouldUpdateDialogBeDisplayed: Boolean,
    val startupChannel: StartupChannel? = null,
    val initialMainTab: MainTab? = null
) {
    companion object {
        /**
         * Same as MainScreenParams(false): no dialog, channel or tab.
         */
        fun createDefault(): MainScreenParams {
            return MainScreenParams(
                false,
                null,
                null
            )
        }
    }
}
