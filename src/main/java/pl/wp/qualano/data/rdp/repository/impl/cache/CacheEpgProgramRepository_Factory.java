/*
 * Dagger factory for the cache repository. create returns one shared factory held lazily in
 * InstanceHolder, while get and newInstance build a new repository on every call.
 */
package pl.wp.qualano.data.rdp.repository.impl.cache;

import dagger.internal.Factory;

public final class CacheEpgProgramRepository_Factory implements Factory<CacheEpgProgramRepository> {
  @Override
  public CacheEpgProgramRepository get() {
    return newInstance();
  }

  public static CacheEpgProgramRepository_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CacheEpgProgramRepository newInstance() {
    return new CacheEpgProgramRepository();
  }

  public static final class InstanceHolder {
    static final CacheEpgProgramRepository_Factory INSTANCE = new CacheEpgProgramRepository_Factory();

    private InstanceHolder() {
    }
  }
}
