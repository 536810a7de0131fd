/*
 * Merges the injected set of Presenter<ChannelView> instances into one presenter with
 * AllChannelsTvProgramPresenters.mergePresenters, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import lorberio.ChannelView;
import di.DaggerProvider;
import app.view2.Presenter;

public final class ViewSetFactory implements DaggerProvider<Presenter<ChannelView>> {
    public static Presenter<ChannelView> provide(Set<Presenter<ChannelView>> presenters) {
        return provider(AllChannelsTvProgramPresenters.Companion.mergePresenters(presenters));
    }
}
