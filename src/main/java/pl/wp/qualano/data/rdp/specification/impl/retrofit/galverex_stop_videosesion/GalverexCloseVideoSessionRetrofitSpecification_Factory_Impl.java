/*
 * Adapts the session-id factory to the specification's Factory interface. create(sessionId)
 * delegates to the wrapped factory's get, which builds a fresh specification on every call. The
 * static methods wrap one adapter in a Dagger InstanceFactory, so the returned Provider yields
 * that same adapter on every get().
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_stop_videosesion;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

public final class GalverexCloseVideoSessionRetrofitSpecification_Factory_Impl implements GalverexCloseVideoSessionRetrofitSpecification.Factory {
  private final GalverexCloseVideoSessionRetrofitSpecification_Factory delegateFactory;

  public GalverexCloseVideoSessionRetrofitSpecification_Factory_Impl(
      GalverexCloseVideoSessionRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexCloseVideoSessionRetrofitSpecification create(String sessionId) {
    return delegateFactory.get(sessionId);
  }

  public static Provider<GalverexCloseVideoSessionRetrofitSpecification.Factory> create(
      GalverexCloseVideoSessionRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexCloseVideoSessionRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as create(delegateFactory). Each call builds a separate adapter and a
   * separate Provider.
   */
  public static Provider<GalverexCloseVideoSessionRetrofitSpecification.Factory> createFactoryProvider(
      GalverexCloseVideoSessionRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexCloseVideoSessionRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
