/*
 * Adapts the season-detail delegate factory to GalverexSeasonDetailRetrofitSpecification.Factory,
 * so videoId and season are given at call time. The static create and createFactoryProvider each
 * wrap a new adapter in an InstanceFactory, which returns that same adapter on every get. They
 * differ only in the Provider type they return.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_season_detail;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GalverexSeasonDetailRetrofitSpecification_Factory_Impl implements GalverexSeasonDetailRetrofitSpecification.Factory {
  private final GalverexSeasonDetailRetrofitSpecification_Factory delegateFactory;

  public GalverexSeasonDetailRetrofitSpecification_Factory_Impl(
      GalverexSeasonDetailRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexSeasonDetailRetrofitSpecification create(int videoId, int season) {
    // Order matters here: both parameters are int, so swapping them would compile without any
    // warning.
    return delegateFactory.get(videoId, season);
  }

  public static Provider<GalverexSeasonDetailRetrofitSpecification.Factory> create(
      GalverexSeasonDetailRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexSeasonDetailRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GalverexSeasonDetailRetrofitSpecification.Factory> createFactoryProvider(
      GalverexSeasonDetailRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexSeasonDetailRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
