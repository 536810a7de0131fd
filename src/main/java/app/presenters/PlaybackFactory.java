/*
 * Builds Presenter<EpgView>, with EpgView from app.epg rather than epg, from an EpgPresenter and a
 * ScrollEventPresenter for the same view. It calls EpgChannelListPresenters.createEpgPresenter and
 * returns the result through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import app.epg.EpgView;
import app.epg.EpgPresenter;
import app.view2.Presenter;
import app.main.ScrollEventPresenter;

public final class PlaybackFactory implements DaggerProvider<Presenter<EpgView>> {
    public static Presenter<EpgView> provide(
            EpgPresenter epgPresenter,
            ScrollEventPresenter<EpgView> scrollEventPresenter) {
        return provider(EpgChannelListPresenters.Companion.createEpgPresenter(epgPresenter, scrollEventPresenter));
    }
}
