package notifications

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import notifications.permission.PermissionState

/**
 * Checks if the notifications are enabled (permitted) for an app.
 */
fun Context.hasNotificationsEnabled() = NotificationManagerCompat.from(this).areNotificationsEnabled()

/**
 * Opens a Notification Settings screen in App Settings.
 *
 * @throws ActivityNotFoundException if such an activity is not found on the device
 */
@Throws(ActivityNotFoundException::class)
fun Context.openNotificationSettings() = startActivity(Intent().apply {
    // From Android O there is a per-app notification settings screen; older versions fall back to
    // the general app details screen, addressed by a package URI.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
    } else {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", packageName, null)
    }
})

/**
 * Rationale can only be asked of an Activity, so any other Context reports false for it.
 */
fun Context.getNotificationState(): PermissionState {
    // Grant state comes from whether notifications are enabled, not from a permission check, so it
    // also covers versions without POST_NOTIFICATIONS.
    val notificationsEnabled = hasNotificationsEnabled()
    val shouldShowUserRationale = (this as? Activity)?.let { activity ->
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
    } ?: false

    return PermissionState(
        isGranted = notificationsEnabled,
        shouldShowRationale = shouldShowUserRationale
    )
}
