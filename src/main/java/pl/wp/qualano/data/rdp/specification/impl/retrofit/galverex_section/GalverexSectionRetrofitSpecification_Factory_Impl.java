/*
 * Exposes section specifications through GalverexSectionRetrofitSpecification.Factory by
 * forwarding each create call to the stateless delegate. The two static methods wrap a new adapter
 * in an InstanceFactory, which gives the graph a provider that returns that same adapter on every
 * get. That provider is typed as either javax.inject.Provider or dagger.internal.Provider.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_section;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Adapts the delegate to the assisted-factory interface; galverexModulePath comes from the caller.
 */
public final class GalverexSectionRetrofitSpecification_Factory_Impl implements GalverexSectionRetrofitSpecification.Factory {
  /**
   * Set once in the constructor. A null delegate is only noticed when create runs.
   */
  private final GalverexSectionRetrofitSpecification_Factory delegateFactory;

  public GalverexSectionRetrofitSpecification_Factory_Impl(
      GalverexSectionRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexSectionRetrofitSpecification create(String galverexModulePath) {
    return delegateFactory.get(galverexModulePath);
  }

  public static Provider<GalverexSectionRetrofitSpecification.Factory> create(
      GalverexSectionRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexSectionRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GalverexSectionRetrofitSpecification.Factory> createFactoryProvider(
      GalverexSectionRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexSectionRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
