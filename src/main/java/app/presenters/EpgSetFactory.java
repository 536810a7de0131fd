/*
 * Reduces the injected set of Presenter<VodDetailsView> bindings to one presenter with
 * VodDetailsPresenters.mergePresenters, then returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import app.view2.Presenter;
import app.vod.details.VodDetailsView;

public final class EpgSetFactory implements DaggerProvider<Presenter<VodDetailsView>> {
    public static Presenter<VodDetailsView> provide(Set<Presenter<VodDetailsView>> presenters) {
        return provider(VodDetailsPresenters.Companion.mergePresenters(presenters));
    }
}
