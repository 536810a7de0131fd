/*
 * Hands Dagger a shared Factory for AllMelsaLixRetrofitSpecification; create() returns the
 * singleton held by InstanceHolder, and get() builds a new specification through newInstance() on
 * every call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_channel;

import dagger.internal.Factory;

/**
 * Implementation based on {@link Factory} that returns a new instance of
 *         {@link AllMelsaLixRetrofitSpecification}.
 */
public final class AllMelsaLixRetrofitSpecification_Factory implements Factory<AllMelsaLixRetrofitSpecification> {
  /**
   * The JVM runs this class's initializer once, on first access from create(), so INSTANCE is
   * never built twice.
   */
  public static final class InstanceHolder {
    static final AllMelsaLixRetrofitSpecification_Factory INSTANCE = new AllMelsaLixRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }

  public static AllMelsaLixRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AllMelsaLixRetrofitSpecification newInstance() {
    return new AllMelsaLixRetrofitSpecification();
  }

  @Override
  public AllMelsaLixRetrofitSpecification get() {
    return newInstance();
  }
}
