package searchdi;

import pl.wp.qualano.viper.androidtv.search.SearchTvFragment;

/**
 * Component entry point that injects the TV search fragment.
 */
public interface SearchTvFragmentInjector {
   void injectSearchTvFragment(SearchTvFragment fragment);
}
