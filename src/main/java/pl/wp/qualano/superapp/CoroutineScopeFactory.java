/*
 * Supplies the module's o0_2 value by calling provideCoroutineScope on the given SuperAppModule
 * and passing the result through DaggerProviders.checkNotNull.
 */
package pl.wp.qualano.superapp;

import aj.DaggerProvider;
import aj.DaggerProviders;
import kotlinx.coroutines.o0_2;

public final class CoroutineScopeFactory implements DaggerProvider<o0_2> {
  public static o0_2 provideCoroutineScope(SuperAppModule instance) {
    return DaggerProviders.checkNotNull(instance.provideCoroutineScope());
  }
}
