package splash;

import pl.wp.qualano.viper.splash.SplashActivity;

/**
 * Member injection for the splash screen, offered by the activity component.
 */
public interface SplashActivityInjector {
    void inject(SplashActivity activity);
}
