/*
 * Declares a single method that receives a TvLoginFragment to inject.
 */
package app.tvlogin;

import pl.wp.qualano.viper.androidtv.login.TvLoginFragment;

public interface TvLoginFragmentInjector {
    void inject(TvLoginFragment tvLoginFragment);
}
