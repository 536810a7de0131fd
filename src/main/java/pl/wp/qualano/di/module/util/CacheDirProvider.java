/*
 * Resolves the File that OkHttpClientModule picks as the HTTP cache directory for a Context.
 * HttpCacheProvider takes a File to build the okhttp3 Cache.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import dagger.internal.Factory;

import java.io.File;

public final class CacheDirProvider implements Factory<File> {
  public static File provideCacheDir(OkHttpClientModule instance, Context context) {
    return checkNotNullFromProvides(instance.provideHttpCacheDir(context));
  }
}
