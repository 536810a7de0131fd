/*
 * Supplies Presenter<ChannelView> by handing the injected ScreenVisibilityFactory to
 * AllChannelsTvProgramPresenters.createFromFactory, then returning the result through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import lorberio.ChannelView;
import di.DaggerProvider;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class ViewFactory implements DaggerProvider<Presenter<ChannelView>> {
    public static Presenter<ChannelView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(AllChannelsTvProgramPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
