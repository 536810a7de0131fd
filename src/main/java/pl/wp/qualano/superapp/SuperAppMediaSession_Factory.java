package pl.wp.qualano.superapp;

import android.content.Context;

import dagger.internal.Factory;

import androidx.media3.session.sf_2;

import pl.wp.qualano.superapp.openfm.player_bridge.StateDrivenPlayer;

public final class SuperAppMediaSession_Factory implements Factory<sf_2> {
  /**
   * Session is built from the given state-driven player and context by the module.
   */
  public static sf_2 provideMediaSession(SuperAppModule instance, StateDrivenPlayer player,
      Context context) {
    return aj.f_2.d(instance.provideMediaSession(player, context));
  }
}
