/*
 * Provides the Presenter<VodDetailsView> binding. The ScreenVisibilityFactory is handed to
 * VodDetailsPresenters.createFromFactory, and its result is returned through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;
import app.vod.details.VodDetailsView;

public final class EpgFactory implements DaggerProvider<Presenter<VodDetailsView>> {
    public static Presenter<VodDetailsView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(VodDetailsPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
