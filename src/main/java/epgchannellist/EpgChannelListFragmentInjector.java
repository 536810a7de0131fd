package epgchannellist;

import pl.wp.qualano.viper.epg_channel_list.EpgChannelListFragment;

/**
 * Component entry point that injects the EPG channel list fragment.
 */
public interface EpgChannelListFragmentInjector {
   void injectEpgChannelListFragment(EpgChannelListFragment fragment);
}
