/*
 * Hands a player state flow to the module's providePlayerStateFlow and returns that result, after
 * passing it through aj.f_2.d.
 */
package pl.wp.qualano.superapp;

import dagger.internal.Factory;

import kotlinx.coroutines.flow.l_2;
import kotlinx.coroutines.flow.v_2;

import pl.wp.qualano.superapp.openfm.player_bridge.model.PlayerState;

public final class SuperAppPlayerStateFlow_Factory
    implements Factory<v_2<PlayerState>> {
  public static v_2<PlayerState> providePlayerStateFlow(SuperAppModule instance,
      l_2<PlayerState> playerStateFlow) {
    return aj.f_2.d(instance.providePlayerStateFlow(playerStateFlow));
  }
}
