/*
 * Sets the fragment's navigator field directly, replacing any earlier value, with no null check.
 */
package app.tvlogin;

import pl.wp.qualano.viper.androidtv.login.TvLoginFragment;

public final class TvLoginFragmentBinder {
    public static void setNavigator(TvLoginFragment instance, ge.a_2<TvLoginScreenNavigator> navigator) {
        instance.navigator = navigator;
    }
}
