/*
 * Builds a PlayerViewDelegate from a PlayerController and an advert banner presenter of any view
 * type, using MainScreenModule.createPlayerPresenter, and returns it through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import pl.wp.player.PlayerController;
import app.player.view.PlayerViewDelegate;
import app.view2.Presenter;

public final class PlayerServiceFactory implements DaggerProvider<PlayerViewDelegate> {
    public static PlayerViewDelegate provide(PlayerController playerController, Presenter<?> advertBannerPresenter) {
        return provider(MainScreenModule.Companion.createPlayerPresenter(playerController, advertBannerPresenter));
    }
}
