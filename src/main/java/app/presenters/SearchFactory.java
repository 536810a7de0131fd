/*
 * Supplies Presenter<EpgChannelView> by passing the injected ScreenVisibilityFactory to
 * SelectedTvChannelPresenters.createFromFactory. The presenter built there is returned through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import epgchannel.EpgChannelView;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class SearchFactory implements DaggerProvider<Presenter<EpgChannelView>> {
    public static Presenter<EpgChannelView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(SelectedTvChannelPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
