/*
 * Adapts the season delegate factory to GalverexSeasonRetrofitSpecification.Factory, so
 * episodeNumber is supplied on each call. Both static methods wrap a new adapter in an
 * InstanceFactory, whose provider returns that one adapter on every get. create gives a
 * javax.inject.Provider and createFactoryProvider gives a dagger.internal.Provider.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GalverexSeasonRetrofitSpecification_Factory_Impl implements GalverexSeasonRetrofitSpecification.Factory {
  private final GalverexSeasonRetrofitSpecification_Factory delegateFactory;

  public GalverexSeasonRetrofitSpecification_Factory_Impl(
      GalverexSeasonRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexSeasonRetrofitSpecification create(int episodeNumber) {
    // The static create and this instance create share a name but take different parameters, so
    // each call resolves by its argument types.
    return delegateFactory.get(episodeNumber);
  }

  public static Provider<GalverexSeasonRetrofitSpecification.Factory> create(
      GalverexSeasonRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexSeasonRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GalverexSeasonRetrofitSpecification.Factory> createFactoryProvider(
      GalverexSeasonRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexSeasonRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
