/*
 * Holds one int constant that a static initializer assigns when the class loads.
 */
package pl.wp.qualano.dialog_notification;

public final class DialogNotificationAnimations {
    public static final int animation_notification;

    static {
        animation_notification = 2131951617;
    }
}
