package packagelist;

import pl.wp.qualano.viper.channel_not_subscribed.ChannelNotSubscribedErrorDialog;

/**
 * Component entry point that injects the not-subscribed channel dialog.
 */
public interface ChannelNotSubscribedErrorDialogInjector {
   void injectChannelNotSubscribedErrorDialog(ChannelNotSubscribedErrorDialog dialog);
}
