package searchdi;

import pl.wp.qualano.viper.androidtv.search.SearchTvActivity;

/**
 * Component entry point that injects the TV search activity.
 */
public interface SearchTvActivityInjector {
   void injectSearchTvActivity(SearchTvActivity activity);
}
