/*
 * Static setter that stores the given provider in WelcomeFragment's viewModelProvider field.
 */
package pl.wp.qualano.viper.androidtv.welcome;

public final class WelcomeFragmentFieldInjector {
   public static void injectViewModelProvider(WelcomeFragment fragment, ge.a_2<LoginView> viewModelProvider) {
      fragment.viewModelProvider = viewModelProvider;
   }
}
