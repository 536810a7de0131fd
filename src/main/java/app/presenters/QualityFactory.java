/*
 * Provides Presenter<QualityView> by passing the injected ScreenVisibilityFactory to
 * SmartTvLoginPresenters.createFromFactory. The presenter it returns goes back through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import app.view2.Presenter;
import quality.QualityView;
import app.visibility.ScreenVisibilityFactory;

public final class QualityFactory implements DaggerProvider<Presenter<QualityView>> {
    public static Presenter<QualityView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(SmartTvLoginPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
