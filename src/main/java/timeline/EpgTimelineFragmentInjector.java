package timeline;

import pl.wp.qualano.viper.epg_timeline.EpgTimelineFragment;

/**
 * Component entry point that injects the EPG timeline fragment.
 */
public interface EpgTimelineFragmentInjector {
   void injectEpgTimelineFragment(EpgTimelineFragment fragment);
}
