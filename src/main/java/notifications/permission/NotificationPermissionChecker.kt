/*
 * Decides whether to ask for notification permission. It never asks when notifications are already
 * enabled for the context; otherwise it asks whenever the feature toggle is on.
 */
package notifications.permission

import android.content.Context
import app.feature.toggle.FeatureToggle
import notifications.hasNotificationsEnabled

class NotificationPermissionChecker(
    private val context: Context,
    private val preferences: FeatureToggle
) {

    fun shouldRequestPermission(): Boolean = when {
        context.hasNotificationsEnabled() -> false

        else -> preferences.isEnabled
    }
}
