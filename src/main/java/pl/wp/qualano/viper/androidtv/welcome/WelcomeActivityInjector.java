/*
 * Type the activity component is cast to when injecting WelcomeActivity.
 */
package pl.wp.qualano.viper.androidtv.welcome;

public interface WelcomeActivityInjector {
   void inject(WelcomeActivity activity);
}
