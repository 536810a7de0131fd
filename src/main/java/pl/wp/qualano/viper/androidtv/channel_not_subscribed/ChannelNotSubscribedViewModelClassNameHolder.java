/*
 * Stores a view model's fully qualified class name in a public, non-final static field that any
 * code can read or reassign.
 */
package pl.wp.qualano.viper.androidtv.channel_not_subscribed;

public final class ChannelNotSubscribedViewModelClassNameHolder {

  public static String viewModelClassName =
      "pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogViewModel";
}
