package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import epglist.EpgChannelListView;
import app.epg.EpgPresenter;
import app.view2.Presenter;
import app.main.ScrollEventPresenter;

/**
 * Supplies the EPG channel list presenter, combining the EPG presenter with scroll event handling
 * for that same view.
 */
public final class PlaybackFactory implements DaggerProvider<Presenter<EpgChannelListView>> {
    public static Presenter<EpgChannelListView> provide(
            EpgPresenter epgPresenter,
            ScrollEventPresenter<EpgChannelListView> scrollEventPresenter) {
        return provider(EpgChannelListPresenters.Companion.create(epgPresenter, scrollEventPresenter));
    }
}
