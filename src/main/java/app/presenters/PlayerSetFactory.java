/*
 * Folds the injected set of Presenter<PlayerControl> bindings into a single presenter with
 * VodPlayerPresenterModule.combinePresenters, then returns it to the caller through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import pl.wp.qualano.viper.player.PlayerControl;
import app.view2.Presenter;

public final class PlayerSetFactory implements DaggerProvider<Presenter<PlayerControl>> {
    public static Presenter<PlayerControl> provide(Set<Presenter<PlayerControl>> presenters) {
        return provider(VodPlayerPresenterModule.Companion.combinePresenters(presenters));
    }
}
