/*
 * Acts as a feature switch that is always on: isEnabled returns true on every call.
 */
package pl.wp.qualano.viper.androidtv.channel_not_subscribed;

public final class ChannelNotSubscribedAlwaysEnabled {

    public static boolean isEnabled() {
        return true;
    }
}
