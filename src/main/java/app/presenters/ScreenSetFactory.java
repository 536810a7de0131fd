/*
 * Merges the injected set of Presenter<PackageListView> instances into a single presenter with
 * AllPackagesPresenters.mergePresenters, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import packages.PackageListView;
import app.view2.Presenter;

public final class ScreenSetFactory implements DaggerProvider<Presenter<PackageListView>> {
    public static Presenter<PackageListView> provide(Set<Presenter<PackageListView>> presenters) {
        return provider(AllPackagesPresenters.Companion.mergePresenters(presenters));
    }
}
