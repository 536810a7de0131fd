/*
 * Tracks whether the notification dialog is shown, plus the nullable permission state captured
 * before a request.
 */
package pl.wp.qualano.dialog_notification

import notifications.permission.PermissionState

data class NotificationDialogState(
    val isVisible: Boolean,
    val permissionStateBeforeRequest: PermissionState?,
)
