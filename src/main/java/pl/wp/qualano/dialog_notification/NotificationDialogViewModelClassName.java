/*
 * Keeps the fully qualified NotificationDialogViewModel class name in a mutable static String.
 */
package pl.wp.qualano.dialog_notification;

public final class NotificationDialogViewModelClassName {
    public static String viewModelClassName = "pl.wp.qualano.dialog_notification.NotificationDialogViewModel";
}
