/*
 * Supplies Presenter<NotificationView> by calling ChannelSearchPresenters.createFromFactory with
 * the injected ScreenVisibilityFactory. The returned presenter passes through
 * ProvisionChecks.provider before it reaches the caller.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import notification.NotificationView;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class NotificationFactory implements DaggerProvider<Presenter<NotificationView>> {
    public static Presenter<NotificationView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(ChannelSearchPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
