/*
 * Dagger Factory for OneLoginAuthRetrofitSpecification: each get builds a new instance through the
 * no-argument newInstance, while create returns one shared factory object held in the nested
 * holder class.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.one_login;

import dagger.internal.Factory;

public final class OneLoginAuthRetrofitSpecification_Factory implements Factory<OneLoginAuthRetrofitSpecification> {
  @Override
  public OneLoginAuthRetrofitSpecification get() {
    return newInstance();
  }

  public static OneLoginAuthRetrofitSpecification_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OneLoginAuthRetrofitSpecification newInstance() {
    return new OneLoginAuthRetrofitSpecification();
  }

  /**
   * Initialized only when INSTANCE is first read.
   */
  public static final class InstanceHolder {
    static final OneLoginAuthRetrofitSpecification_Factory INSTANCE = new OneLoginAuthRetrofitSpecification_Factory();

    private InstanceHolder() {}
  }
}
