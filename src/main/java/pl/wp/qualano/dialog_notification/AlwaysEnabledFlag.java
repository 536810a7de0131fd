/*
 * Fixed flag whose isEnabled() returns true unconditionally, on every call.
 */
package pl.wp.qualano.dialog_notification;

public final class AlwaysEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
