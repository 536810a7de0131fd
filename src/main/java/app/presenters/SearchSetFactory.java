/*
 * Collapses the injected set of Presenter<EpgChannelView> instances into a single presenter with
 * SelectedTvChannelPresenters.mergePresenters, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import epgchannel.EpgChannelView;
import app.view2.Presenter;

public final class SearchSetFactory implements DaggerProvider<Presenter<EpgChannelView>> {
    public static Presenter<EpgChannelView> provide(Set<Presenter<EpgChannelView>> presenters) {
        return provider(SelectedTvChannelPresenters.Companion.mergePresenters(presenters));
    }
}
