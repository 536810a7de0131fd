/*
 * Turns a PlayerController into an io.reactivex Observable of ExoPlayerEvent by passing it to
 * WpPlayerModule.providePlayerState. get() resolves the controller from its provider first, and
 * the static method then null-checks the Observable.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.player.ExoPlayerEvent;
import pl.wp.player.PlayerController;

/**
 * Provides an Observable of ExoPlayerEvent derived from the injected PlayerController.
 */
public final class PlayerHolderProvider implements Factory<io.reactivex.Observable<ExoPlayerEvent>> {
  private final WpPlayerModule module;

  private final Provider<PlayerController> playerProvider;

  public PlayerHolderProvider(WpPlayerModule module, Provider<PlayerController> playerProvider) {
    this.module = module;
    this.playerProvider = playerProvider;
  }

  @Override
  public io.reactivex.Observable<ExoPlayerEvent> get() {
    // Which PlayerController arrives depends on the graph wiring, since both PlayerBasicProvider
    // and PlayerCacheProvider produce that type.
    return providePlayerHolder(module, playerProvider.get());
  }

  public static io.reactivex.Observable<ExoPlayerEvent> providePlayerHolder(WpPlayerModule instance,
      PlayerController player) {
    return checkNotNullFromProvides(instance.providePlayerState(player));
  }
}
