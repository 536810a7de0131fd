/*
 * Supplies a Cache of RemoteConfig keyed by Unit from CacheFactory's companion, so the cache can
 * hold at most one entry.
 */
package pl.wp.qualano.di.module.util;

import com.google.common.cache.Cache;

import dagger.internal.Factory;
import injection.DaggerProviders;
import kotlin.Unit;
import app.model.RemoteConfig;

public final class ProvideCacheFactory implements Factory<Cache<Unit, RemoteConfig>> {

    public static Cache<Unit, RemoteConfig> create() {
        return DaggerProviders.checkNotNull(CacheFactory.Companion.create());
    }
}
