/*
 * Returns the UserIntent value that SuperAppModule.provideUserIntentFlow creates, after handing it
 * to aj.f_2.d.
 */
package pl.wp.qualano.superapp;

import kotlinx.coroutines.flow.k_2;

import pl.wp.qualano.superapp.openfm.player_bridge.model.UserIntent;

public final class UserIntentFlowFactory2 implements aj.c_2<k_2<UserIntent>> {
    public static k_2<UserIntent> provideUserIntentFlow(SuperAppModule module) {
        return aj.f_2.d(module.provideUserIntentFlow());
    }
}
