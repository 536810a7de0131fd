/*
 * Clears the toggle's stored preferences, then runs the agreed callback. The clear always happens
 * before the callback is invoked.
 */
package notifications.permission

import app.feature.toggle.FeatureToggle
import callbacks.PlayerCallback

class NotificationsResetHandler(
    private val preferences: FeatureToggle,
    private val onNotificationsAgreed: PlayerCallback
) {

    fun resetAndNotify() {
        preferences.clear()
        onNotificationsAgreed()
    }
}
