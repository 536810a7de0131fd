/*
 * Provides a Presenter<PlayerControl> by passing the ScreenVisibilityFactory to
 * VodPlayerPresenterModule.createVodPresenter and returning it through ProvisionChecks.provider.
 * PlayerProviderFactory yields the same type from a different creator.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import pl.wp.qualano.viper.player.PlayerControl;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class PlayerFactory implements DaggerProvider<Presenter<PlayerControl>> {
    public static Presenter<PlayerControl> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(VodPlayerPresenterModule.Companion.createVodPresenter(visibilityFactory));
    }
}
