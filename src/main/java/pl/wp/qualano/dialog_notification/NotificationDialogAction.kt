/*
 * The two requests the notification dialog can make: open settings or ask for permission.
 */
package pl.wp.qualano.dialog_notification

sealed class NotificationDialogAction {
    data object OpenNotificationSettings : NotificationDialogAction()
    data object RequestPermission : NotificationDialogAction()
}
