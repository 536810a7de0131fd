package channelsfilterinjection;

import pl.wp.qualano.viper.favorite_channel_filter.ChannelsFilterFragment;

/**
 * Component entry point that injects the channels filter bar.
 */
public interface ChannelsFilterFragmentInjector {
   void injectChannelsFilterFragment(ChannelsFilterFragment fragment);
}
