/*
 * Exposes one fully qualified view model class name as a public static string field that is not
 * final, so any caller can read or replace it.
 */
package pl.wp.qualano.viper.androidtv.channel_not_subscribed;

public final class ChannelNotSubscribedViewModelClassNameCopy {

  public static String viewModelClassName =
      "pl.wp.qualano.viper.androidtv.channel_not_subscribed.ChannelNotSubscribedDialogViewModel";
}
