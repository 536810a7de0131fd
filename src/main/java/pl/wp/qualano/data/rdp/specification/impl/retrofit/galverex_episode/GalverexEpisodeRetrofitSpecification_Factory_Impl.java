/*
 * Adapts the episode delegate factory to the GalverexEpisodeRetrofitSpecification.Factory
 * interface, so callers pass page and pageSize when they ask for a specification. The static
 * create and createFactoryProvider each wrap a new adapter in an InstanceFactory, whose provider
 * returns that same adapter on every get. The two differ only in the Provider type they return.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_episode;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GalverexEpisodeRetrofitSpecification_Factory_Impl implements GalverexEpisodeRetrofitSpecification.Factory {
  private final GalverexEpisodeRetrofitSpecification_Factory delegateFactory;

  public GalverexEpisodeRetrofitSpecification_Factory_Impl(
      GalverexEpisodeRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexEpisodeRetrofitSpecification create(int page, int pageSize) {
    // The constructor does not check for a null delegate, so one would only show up here as a
    // NullPointerException.
    return delegateFactory.get(page, pageSize);
  }

  public static Provider<GalverexEpisodeRetrofitSpecification.Factory> create(
      GalverexEpisodeRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexEpisodeRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GalverexEpisodeRetrofitSpecification.Factory> createFactoryProvider(
      GalverexEpisodeRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexEpisodeRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
