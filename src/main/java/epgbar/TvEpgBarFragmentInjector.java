package epgbar;

import pl.wp.qualano.viper.tv_epg_bar.TvEpgBarFragment;

/**
 * Component entry point that injects the TV tab's EPG bar.
 */
public interface TvEpgBarFragmentInjector {
   void inject(TvEpgBarFragment fragment);
}
