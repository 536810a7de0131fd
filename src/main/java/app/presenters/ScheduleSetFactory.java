/*
 * Reduces the injected set of Presenter<SoldaTixView> bindings to one presenter with
 * TvChannelsPresenterModule.combinePresenters, and returns that presenter through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import soldatix.SoldaTixView;
import di.DaggerProvider;
import app.view2.Presenter;

public final class ScheduleSetFactory implements DaggerProvider<Presenter<SoldaTixView>> {
    public static Presenter<SoldaTixView> provide(Set<Presenter<SoldaTixView>> presenters) {
        return provider(TvChannelsPresenterModule.Companion.combinePresenters(presenters));
    }
}
