package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import pl.wp.player.ExoPlayerEvent;
import pl.wp.player.PlayerController;

/**
 * Provides an o_2 of ExoPlayerEvent derived from the injected PlayerController.
 */
public final class PlayerHolderProvider implements Factory<xk.o_2<ExoPlayerEvent>> {
  public static xk.o_2<ExoPlayerEvent> providePlayerHolder(WpPlayerModule instance,
      PlayerController player) {
    // Null from providePlayerState throws here.
    return checkNotNullFromProvides(instance.providePlayerState(player));
  }
}
