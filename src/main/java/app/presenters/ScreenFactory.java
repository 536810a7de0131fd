/*
 * Provides Presenter<PackageListView> by handing the injected ScreenVisibilityFactory to
 * AllPackagesPresenters.createFromFactory, then returning its result through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import packages.PackageListView;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class ScreenFactory implements DaggerProvider<Presenter<PackageListView>> {
    public static Presenter<PackageListView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(AllPackagesPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
