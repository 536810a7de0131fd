package welcome;

import pl.wp.qualano.viper.welcome.WelcomeActivity;

/**
 * Injector of the welcome screen, implemented by the activity component.
 */
public interface WelcomeComponent {
    void inject(WelcomeActivity activity);
}
