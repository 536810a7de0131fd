package epgchannel;

import pl.wp.qualano.viper.epg_channel.EpgChannelFragment;

/**
 * Component entry point that injects the EPG channel fragment.
 */
public interface EpgChannelFragmentInjector {
   void injectEpgChannelFragment(EpgChannelFragment fragment);
}
