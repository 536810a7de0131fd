package tvdetails;

import pl.wp.qualano.viper.androidtv.details.TvDetailsActivity;

/**
 * Component entry point that injects the TV programme details activity.
 */
public interface TvDetailsActivityInjector {
   void injectTvDetailsActivity(TvDetailsActivity activity);
}
