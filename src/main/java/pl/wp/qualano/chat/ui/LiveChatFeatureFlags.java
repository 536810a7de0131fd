/*
 * Reports the live chat feature as on: isEnabled always returns true.
 */
package pl.wp.qualano.chat.ui;

public final class LiveChatFeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
