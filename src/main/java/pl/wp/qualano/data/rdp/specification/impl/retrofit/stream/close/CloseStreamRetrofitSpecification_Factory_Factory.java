/*
 * Dagger Factory that yields CloseStreamRetrofitSpecification.Factory objects, built with a
 * no-argument constructor. create() returns a single shared instance of this class, and get()
 * constructs a new nested Factory on each call.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.stream.close;

import dagger.internal.Factory;

public final class CloseStreamRetrofitSpecification_Factory_Factory implements Factory<CloseStreamRetrofitSpecification.Factory> {
  public static CloseStreamRetrofitSpecification_Factory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CloseStreamRetrofitSpecification.Factory newInstance() {
    return new CloseStreamRetrofitSpecification.Factory();
  }

  @Override
  public CloseStreamRetrofitSpecification.Factory get() {
    return newInstance();
  }

  /**
   * INSTANCE is built once, the first time create() reads it.
   */
  public static final class InstanceHolder {
    static final CloseStreamRetrofitSpecification_Factory_Factory INSTANCE = new CloseStreamRetrofitSpecification_Factory_Factory();

    private InstanceHolder() {}
  }
}
