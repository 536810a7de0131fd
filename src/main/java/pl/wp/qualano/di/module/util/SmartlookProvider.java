/*
 * Returns the Smartlook API object from SmartlookModule.provideSmartlook; a null result throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.smartlook.android.core.api.Smartlook;

import dagger.internal.Factory;

public final class SmartlookProvider implements Factory<Smartlook> {
  public static Smartlook provideSmartlook(SmartlookModule instance) {
    return checkNotNullFromProvides(instance.provideSmartlook());
  }
}
