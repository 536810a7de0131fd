package registerdi;

import pl.wp.qualano.viper.androidtv.register.TvRegisterFragment;

/**
 * Injection entry point for the TV registration fragment.
 */
public interface TvRegisterFragmentInjector {
    void injectTvRegisterFragment(TvRegisterFragment tvRegisterFragment);
}
