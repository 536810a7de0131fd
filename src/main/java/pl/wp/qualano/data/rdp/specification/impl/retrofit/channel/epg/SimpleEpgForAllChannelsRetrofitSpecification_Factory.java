/*
 * Hands Dagger a shared, stateless factory for SimpleEpgForAllChannelsRetrofitSpecification:
 * create() returns the one object held by InstanceHolder, and each get() builds a fresh
 * specification through newInstance().
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel.epg;

import dagger.internal.Factory;

/**
 * Implementation based on {@link Factory} that returns a new instance of
 *         {@link SimpleEpgForAllChannelsRetrofitSpecification}.
 */
public final class SimpleEpgForAllChannelsRetrofitSpecification_Factory implements Factory<SimpleEpgForAllChannelsRetrofitSpecification> {
  /**
   * The JVM initializes this holder once, when create() first reads INSTANCE, so all callers share
   * one factory without locking.
   */
  public static final class InstanceHolder {
    static final SimpleEpgForAllChannelsRetrofitSpecification_Factory INSTANCE = new SimpleEpgForAllChannelsRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  public static SimpleEpgForAllChannelsRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SimpleEpgForAllChannelsRetrofitSpecification newInstance() {
    return new SimpleEpgForAllChannelsRetrofitSpecification();
  }

  @Override
  public SimpleEpgForAllChannelsRetrofitSpecification get() {
    return newInstance();
  }
}
