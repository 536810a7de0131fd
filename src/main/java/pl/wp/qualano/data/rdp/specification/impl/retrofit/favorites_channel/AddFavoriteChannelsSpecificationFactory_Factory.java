/*
 * Supplies AddFavoriteChannelsSpecificationFactory objects to Dagger. A single shared factory is
 * reused, while get() and newInstance build a new object on every call, since the constructor
 * takes no dependencies.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel;

import dagger.internal.Factory;

public final class AddFavoriteChannelsSpecificationFactory_Factory implements Factory<AddFavoriteChannelsSpecificationFactory> {
  @Override
  public AddFavoriteChannelsSpecificationFactory get() {
    return newInstance();
  }

  /**
   * The same holder-backed instance comes back on each call; no new factory is ever allocated
   * here.
   */
  public static AddFavoriteChannelsSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddFavoriteChannelsSpecificationFactory newInstance() {
    return new AddFavoriteChannelsSpecificationFactory();
  }

  public static final class InstanceHolder {
    static final AddFavoriteChannelsSpecificationFactory_Factory INSTANCE = new AddFavoriteChannelsSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
