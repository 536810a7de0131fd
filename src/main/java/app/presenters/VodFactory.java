/*
 * Provides Presenter<VelmeTecView> by passing the injected ScreenVisibilityFactory to
 * VelmeTecPresenters.createFromFactory. The presenter it builds is returned through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import app.velmetec.VelmeTecView;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class VodFactory implements DaggerProvider<Presenter<VelmeTecView>> {
    public static Presenter<VelmeTecView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(VelmeTecPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
