/*
 * Takes the PlayerState value made by SuperAppModule.providePlayerStateFlow, which needs no extra
 * input, and returns it through aj.f_2.d.
 */
package pl.wp.qualano.superapp;

import kotlinx.coroutines.flow.l_2;

import pl.wp.qualano.superapp.openfm.player_bridge.model.PlayerState;

public final class PlayerStateFlowFactory implements aj.c_2<l_2<PlayerState>> {
    public static l_2<PlayerState> providePlayerStateFlow(SuperAppModule module) {
        return aj.f_2.d(module.providePlayerStateFlow());
    }
}
