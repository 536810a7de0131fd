/*
 * Provides FavoriteChannelsResultMapper, which needs no constructor arguments, so the factory
 * carries no state and create() hands out one shared copy of it.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels;

import dagger.internal.Factory;

public final class FavoriteChannelsResultMapper_Factory implements Factory<FavoriteChannelsResultMapper> {
  public static FavoriteChannelsResultMapper_Factory create() {
    return FavoriteChannelsResultMapper_Factory.InstanceHolder.INSTANCE;
  }

  public static FavoriteChannelsResultMapper newInstance() {
    return new FavoriteChannelsResultMapper();
  }

  @Override
  public FavoriteChannelsResultMapper get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    /**
     * Built on the first use of create(), and JVM class initialisation makes that one-time setup
     * thread-safe.
     */
    static final FavoriteChannelsResultMapper_Factory INSTANCE = new FavoriteChannelsResultMapper_Factory();

    private InstanceHolder() {
    }
  }
}
