/*
 * Lets callers create playlist specifications through
 * GalverexPlaylistRetrofitSpecification.Factory by supplying section, source, sourceType and both
 * menu paths at call time. Each create call forwards to the stateless delegate, which builds a new
 * specification. The static create and createFactoryProvider each wrap a new adapter in an
 * InstanceFactory, so the injection graph gets a provider that returns that same adapter. Only the
 * Provider type differs between the two.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_playlist;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.galverex_playlist.GalverexPlaylistSpecification;
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType;

public final class GalverexPlaylistRetrofitSpecification_Factory_Impl implements GalverexPlaylistRetrofitSpecification.Factory {
  private final GalverexPlaylistRetrofitSpecification_Factory delegateFactory;

  public GalverexPlaylistRetrofitSpecification_Factory_Impl(
      GalverexPlaylistRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexPlaylistRetrofitSpecification create(int section, GalverexVideoType source,
      GalverexPlaylistSpecification.SourceType sourceType, String menuEpisodesPath, String menuFeaturedPath) {
    // The argument order must match the delegate's get. Swapping the two String paths would still
    // compile but would mix them up.
    return delegateFactory.get(section, source, sourceType, menuEpisodesPath, menuFeaturedPath);
  }

  public static Provider<GalverexPlaylistRetrofitSpecification.Factory> create(
      GalverexPlaylistRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexPlaylistRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<GalverexPlaylistRetrofitSpecification.Factory> createFactoryProvider(
      GalverexPlaylistRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexPlaylistRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
