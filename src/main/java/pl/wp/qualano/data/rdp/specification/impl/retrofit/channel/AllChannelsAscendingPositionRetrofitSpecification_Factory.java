/*
 * Supplies AllChannelsAscendingPositionRetrofitSpecification instances to Dagger through a factory
 * with no fields, since the target constructor takes no arguments.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel;

import dagger.internal.Factory;

public final class AllChannelsAscendingPositionRetrofitSpecification_Factory implements Factory<AllChannelsAscendingPositionRetrofitSpecification> {
  @Override
  public AllChannelsAscendingPositionRetrofitSpecification get() {
    return newInstance();
  }

  public static AllChannelsAscendingPositionRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllChannelsAscendingPositionRetrofitSpecification newInstance() {
    return new AllChannelsAscendingPositionRetrofitSpecification();
  }

  /**
   * Holds the single factory that create returns, set up by the JVM on first access to the holder.
   * Because the holder's constructor is private, no other holder instance can be made, and get
   * still builds a new specification on every call.
   */
  public static final class InstanceHolder {
    static final AllChannelsAscendingPositionRetrofitSpecification_Factory INSTANCE = new AllChannelsAscendingPositionRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
