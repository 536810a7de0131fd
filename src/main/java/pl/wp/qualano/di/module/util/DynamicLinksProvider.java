/*
 * Returns the FirebaseDynamicLinks instance from DynamicLinksModule. It has no dependencies beyond
 * the module, and a null result throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import dagger.internal.Factory;

public final class DynamicLinksProvider implements Factory<FirebaseDynamicLinks> {
  public static FirebaseDynamicLinks provideDynamicLinks(DynamicLinksModule instance) {
    return checkNotNullFromProvides(instance.provideDynamicLinks());
  }
}
