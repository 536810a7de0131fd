/*
 * Collapses the injected set of Presenter<QualityView> instances into one presenter with
 * SmartTvLoginPresenters.mergePresenters, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import app.view2.Presenter;
import quality.QualityView;

public final class QualitySetFactory implements DaggerProvider<Presenter<QualityView>> {
    public static Presenter<QualityView> provide(Set<Presenter<QualityView>> presenters) {
        return provider(SmartTvLoginPresenters.Companion.mergePresenters(presenters));
    }
}
