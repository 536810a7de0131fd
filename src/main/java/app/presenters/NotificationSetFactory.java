/*
 * Merges the injected set of Presenter<NotificationView> instances into a single presenter with
 * ChannelSearchPresenters.mergePresenters, and returns that presenter through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import notification.NotificationView;
import app.view2.Presenter;

public final class NotificationSetFactory implements DaggerProvider<Presenter<NotificationView>> {
    public static Presenter<NotificationView> provide(Set<Presenter<NotificationView>> presenters) {
        return provider(ChannelSearchPresenters.Companion.mergePresenters(presenters));
    }
}
