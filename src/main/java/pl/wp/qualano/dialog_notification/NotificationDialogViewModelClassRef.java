/*
 * Holds the same qualified name as NotificationDialogViewModelClassName, in a separate non-final
 * static field.
 */
package pl.wp.qualano.dialog_notification;

public final class NotificationDialogViewModelClassRef {
    public static String viewModelClassName = "pl.wp.qualano.dialog_notification.NotificationDialogViewModel";
}
