/*
 * Turns the given k_2 of UserIntent into the p_2 of UserIntent the SuperAppModule builds from it,
 * passed through DaggerProviders.checkNotNull.
 */
package pl.wp.qualano.superapp;

import aj.DaggerProvider;
import aj.DaggerProviders;
import kotlinx.coroutines.flow.k_2;
import kotlinx.coroutines.flow.p_2;

import pl.wp.qualano.superapp.openfm.player_bridge.model.UserIntent;

public final class UserIntentFlowFactory implements DaggerProvider<p_2<UserIntent>> {
  public static p_2<UserIntent> provideUserIntentFlow(SuperAppModule instance,
      k_2<UserIntent> userIntents) {
    // No field caches the result, so every call asks the module again with the k_2 supplied to
    // that call.
    return DaggerProviders.checkNotNull(instance.provideUserIntentFlow(userIntents));
  }
}
