/*
 * Declares the player's notification operations, bound to a Context through MvpViewBase.
 */
package app.player.control

import android.content.Context
import bundle.PlayerNotificationBundle
import he.MvpViewBase

interface PlayerNotificationManager : MvpViewBase<Context> {
    fun showNotification(playerNotificationBundle: PlayerNotificationBundle)

    fun hideNotification()

    fun isTablet(): Boolean
}
