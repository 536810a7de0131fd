/*
 * Reports the chat user-name feature as on; isEnabled always returns true.
 */
package pl.wp.qualano.viper.chat.username;

public final class ChatUserNameFlags {
  public static boolean isEnabled() {
    return true;
  }
}
