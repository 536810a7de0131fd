/*
 * Collapses the injected set of Presenter<EpgView> instances into a single presenter with
 * SelectedTvProgramPresenters.mergePresenters, then returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import epg.EpgView;
import app.view2.Presenter;

public final class ContentSetFactory implements DaggerProvider<Presenter<EpgView>> {
    public static Presenter<EpgView> provide(Set<Presenter<EpgView>> presenters) {
        return provider(SelectedTvProgramPresenters.Companion.mergePresenters(presenters));
    }
}
