/*
 * Type the fragment component is cast to when injecting WelcomeFragment.
 */
package pl.wp.qualano.viper.androidtv.welcome;

public interface WelcomeFragmentInjector {
   void inject(WelcomeFragment fragment);
}
