/*
 * Supplies the media3 datasource Cache for a Context from the MediaCacheModule singleton object.
 * The player providers here take a media3 Cache as their upstream cache.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import android.content.Context;

import androidx.media3.datasource.cache.Cache;

import dagger.internal.Factory;

public final class MediaCacheProvider implements Factory<Cache> {
  public static Cache provideMediaCache(Context context) {
    return checkNotNullFromProvides(MediaCacheModule.INSTANCE.provideMediaCache(context));
  }
}
