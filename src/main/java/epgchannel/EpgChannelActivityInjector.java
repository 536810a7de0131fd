package epgchannel;

import pl.wp.qualano.viper.epg_channel.EpgChannelActivity;

/**
 * Component entry point that injects the EPG channel activity.
 */
public interface EpgChannelActivityInjector {
   void injectEpgChannelActivity(EpgChannelActivity activity);
}
