package logininjection;

import pl.wp.qualano.viper.login.LoginActivity;

/**
 * Injector of the e-mail login screen, implemented by the activity component.
 */
public interface LoginActivityInjector {
    void injectLoginActivity(LoginActivity activity);
}
