package tvdetails;

import pl.wp.qualano.viper.androidtv.details.TvDetailsFragment;

/**
 * Component entry point that injects the TV programme details fragment.
 */
public interface TvDetailsFragmentInjector {
   void injectTvDetailsFragment(TvDetailsFragment fragment);
}
