/*
 * Supplies Presenter<TvLoginScreen> by giving the injected ScreenVisibilityFactory to
 * AtvLoginInstructionPresenters.createFromFactory. The presenter it builds is returned through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import app.tvlogin.TvLoginScreen;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class ProfileFactory implements DaggerProvider<Presenter<TvLoginScreen>> {
    public static Presenter<TvLoginScreen> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(AtvLoginInstructionPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
