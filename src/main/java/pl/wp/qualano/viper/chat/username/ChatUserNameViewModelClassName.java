/*
 * Holds the fully qualified ChatUserNameViewModel class name as a mutable static string.
 */
package pl.wp.qualano.viper.chat.username;

public final class ChatUserNameViewModelClassName {
  public static String className = "pl.wp.qualano.viper.chat.username.ChatUserNameViewModel";
}
