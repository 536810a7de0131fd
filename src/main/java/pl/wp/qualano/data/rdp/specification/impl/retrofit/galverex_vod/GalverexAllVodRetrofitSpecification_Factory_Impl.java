/*
 * Exposes the page-and-limit factory through the specification's Factory interface. create(page,
 * limit) forwards to the wrapped factory's get, which makes a new specification on each call. The
 * two static methods each build a new adapter and wrap it in a Dagger InstanceFactory, whose
 * Provider returns that same adapter on every get().
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

public final class GalverexAllVodRetrofitSpecification_Factory_Impl implements GalverexAllVodRetrofitSpecification.Factory {
  private final GalverexAllVodRetrofitSpecification_Factory delegateFactory;

  public GalverexAllVodRetrofitSpecification_Factory_Impl(
      GalverexAllVodRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexAllVodRetrofitSpecification create(int page, Integer limit) {
    return delegateFactory.get(page, limit);
  }

  public static Provider<GalverexAllVodRetrofitSpecification.Factory> create(
      GalverexAllVodRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexAllVodRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static Provider<GalverexAllVodRetrofitSpecification.Factory> createFactoryProvider(
      GalverexAllVodRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexAllVodRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
