/*
 * Turns a cache directory File into an okhttp3 Cache through OkHttpClientModule. The OkHttpClient
 * providers in this package take an okhttp3 Cache.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import java.io.File;

import okhttp3.Cache;

public final class HttpCacheProvider implements Factory<Cache> {
  public static Cache provideHttpCache(OkHttpClientModule instance, File file) {
    return checkNotNullFromProvides(instance.provideHttpCache(file));
  }
}
