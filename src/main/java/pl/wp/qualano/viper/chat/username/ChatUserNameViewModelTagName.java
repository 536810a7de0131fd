/*
 * Holds the same ChatUserNameViewModel class name string, in a field also named className.
 */
package pl.wp.qualano.viper.chat.username;

public final class ChatUserNameViewModelTagName {
  public static String className = "pl.wp.qualano.viper.chat.username.ChatUserNameViewModel";
}
