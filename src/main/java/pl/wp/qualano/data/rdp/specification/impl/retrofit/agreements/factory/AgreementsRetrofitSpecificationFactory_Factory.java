/*
 * Supplies AgreementsRetrofitSpecificationFactory objects to Dagger. The target constructor takes
 * no arguments, so this factory has no fields.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.agreements.factory;

import dagger.internal.Factory;

public final class AgreementsRetrofitSpecificationFactory_Factory implements Factory<AgreementsRetrofitSpecificationFactory> {
  @Override
  public AgreementsRetrofitSpecificationFactory get() {
    return newInstance();
  }

  public static AgreementsRetrofitSpecificationFactory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AgreementsRetrofitSpecificationFactory newInstance() {
    return new AgreementsRetrofitSpecificationFactory();
  }

  /**
   * create returns this one shared factory, which is set up on first use of the holder. get still
   * builds a new target on every call.
   */
  public static final class InstanceHolder {
    static final AgreementsRetrofitSpecificationFactory_Factory INSTANCE = new AgreementsRetrofitSpecificationFactory_Factory();

    private InstanceHolder() {}
  }
}
