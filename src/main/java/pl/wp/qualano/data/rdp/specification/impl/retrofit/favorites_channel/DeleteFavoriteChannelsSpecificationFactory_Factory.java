/*
 * Supplies DeleteFavoriteChannelsSpecificationFactory objects to Dagger. It needs no dependencies,
 * so one shared factory serves all callers, and each get() builds a fresh object through the
 * no-argument constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel;

import dagger.internal.Factory;

public final class DeleteFavoriteChannelsSpecificationFactory_Factory implements Factory<DeleteFavoriteChannelsSpecificationFactory> {
  @Override
  public DeleteFavoriteChannelsSpecificationFactory get() {
    return newInstance();
  }

  public static DeleteFavoriteChannelsSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeleteFavoriteChannelsSpecificationFactory newInstance() {
    return new DeleteFavoriteChannelsSpecificationFactory();
  }

  /**
   * Lazy holder: INSTANCE is created by the JVM's class initialization the first time create()
   * touches this class.
   */
  public static final class InstanceHolder {
    static final DeleteFavoriteChannelsSpecificationFactory_Factory INSTANCE = new DeleteFavoriteChannelsSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
