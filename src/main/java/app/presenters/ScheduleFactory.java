/*
 * Supplies Presenter<SoldaTixView> from TvChannelsPresenterModule.createTvChannelsPresenter,
 * called with the injected ScreenVisibilityFactory. The result is returned through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import soldatix.SoldaTixView;
import di.DaggerProvider;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class ScheduleFactory implements DaggerProvider<Presenter<SoldaTixView>> {
    public static Presenter<SoldaTixView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(TvChannelsPresenterModule.Companion.createTvChannelsPresenter(visibilityFactory));
    }
}
