/*
 * Provides Presenter<WelcomeView> by handing the injected ScreenVisibilityFactory to
 * WelcomeScreenPresenters.createFromFactory. The presenter it builds is returned to the caller
 * through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import pl.wp.qualano.viper.androidtv.welcome.WelcomeView;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class WelcomeFactory implements DaggerProvider<Presenter<WelcomeView>> {
    public static Presenter<WelcomeView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(WelcomeScreenPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
