/*
 * Provides Presenter<EpgView>, with EpgView from the epg package, by handing the
 * ScreenVisibilityFactory to SelectedTvProgramPresenters.createFromFactory and returning the
 * result through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import epg.EpgView;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class ContentFactory implements DaggerProvider<Presenter<EpgView>> {
    public static Presenter<EpgView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(SelectedTvProgramPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
