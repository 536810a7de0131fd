package channellist;

import pl.wp.qualano.viper.channel_list.view.ChannelListFragment;

/**
 * Component entry point that injects the TV tab's channel list fragment.
 */
public interface ChannelListFragmentInjector {
   void injectChannelListFragment(ChannelListFragment fragment);
}
