/*
 * Supplies GuestChannelsAscendingPositionRetrofitSpecification instances to Dagger through a
 * factory with no fields, since the target constructor takes no arguments.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel;

import dagger.internal.Factory;

public final class GuestChannelsAscendingPositionRetrofitSpecification_Factory implements Factory<GuestChannelsAscendingPositionRetrofitSpecification> {
  @Override
  public GuestChannelsAscendingPositionRetrofitSpecification get() {
    return newInstance();
  }

  public static GuestChannelsAscendingPositionRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuestChannelsAscendingPositionRetrofitSpecification newInstance() {
    return new GuestChannelsAscendingPositionRetrofitSpecification();
  }

  /**
   * Holds the single factory that create returns, set up by the JVM on first access to the holder.
   * Because the holder's constructor is private, no other holder instance can be made, and get
   * still builds a new specification on every call.
   */
  public static final class InstanceHolder {
    static final GuestChannelsAscendingPositionRetrofitSpecification_Factory INSTANCE = new GuestChannelsAscendingPositionRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
