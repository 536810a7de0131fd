/*
 * Dagger Factory for PinLoginSpecificationFactory with no dependencies: get delegates to
 * newInstance, producing a new object per call, and create hands back the single factory kept in
 * the holder.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.pin_login;

import dagger.internal.Factory;

public final class PinLoginSpecificationFactory_Factory implements Factory<PinLoginSpecificationFactory> {
  @Override
  public PinLoginSpecificationFactory get() {
    return newInstance();
  }

  public static PinLoginSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PinLoginSpecificationFactory newInstance() {
    return new PinLoginSpecificationFactory();
  }

  public static final class InstanceHolder {
    static final PinLoginSpecificationFactory_Factory INSTANCE = new PinLoginSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
