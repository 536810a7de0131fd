/*
 * Adapts the id-and-type factory to the specification's Factory interface. create(id, type)
 * forwards both values to the wrapped factory's get, which constructs a new specification. The
 * static create and createFactoryProvider each wrap a new adapter in a Dagger InstanceFactory,
 * whose Provider hands back that one adapter on every get().
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_vod;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

import pl.wp.qualano.data.entity.vod.GalverexVod;

public final class GalverexVodRetrofitSpecification_Factory_Impl implements GalverexVodRetrofitSpecification.Factory {
  private final GalverexVodRetrofitSpecification_Factory delegateFactory;

  public GalverexVodRetrofitSpecification_Factory_Impl(
      GalverexVodRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexVodRetrofitSpecification create(int id, GalverexVod.Type type) {
    // Nothing is cached: repeated calls with the same id and type still return distinct objects.
    return delegateFactory.get(id, type);
  }

  public static Provider<GalverexVodRetrofitSpecification.Factory> create(
      GalverexVodRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexVodRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static Provider<GalverexVodRetrofitSpecification.Factory> createFactoryProvider(
      GalverexVodRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexVodRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
