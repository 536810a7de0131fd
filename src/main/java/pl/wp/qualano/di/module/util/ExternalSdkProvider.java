/*
 * Supplies the Json instance from JsonModule.provideJson; a null result throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import json.Json;

public final class ExternalSdkProvider implements Factory<Json> {
  public static Json provideExternalSdk(JsonModule instance) {
    return checkNotNullFromProvides(instance.provideJson());
  }
}
