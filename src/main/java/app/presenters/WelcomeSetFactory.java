/*
 * Reduces the injected set of Presenter<WelcomeView> instances to a single presenter with
 * WelcomeScreenPresenters.mergePresenters, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import pl.wp.qualano.viper.androidtv.welcome.WelcomeView;
import app.view2.Presenter;

public final class WelcomeSetFactory implements DaggerProvider<Presenter<WelcomeView>> {
    public static Presenter<WelcomeView> provide(Set<Presenter<WelcomeView>> presenters) {
        return provider(WelcomeScreenPresenters.Companion.mergePresenters(presenters));
    }
}
