/*
 * Dagger factory that constructs GalverexRetrofitSessionLogoutRepository from a
 * BaseRetrofitFactory supplied through a Provider. create() is the wiring entry, and newInstance()
 * is the plain constructor call that get() delegates to.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.http_session_logout;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

/**
 * Creates a new GalverexRetrofitSessionLogoutRepository per get(); any single-instance behaviour must
 * be added by a scoping wrapper.
 */
public final class GalverexRetrofitSessionLogoutRepository_Factory implements Factory<GalverexRetrofitSessionLogoutRepository> {
  /**
   * It is kept as a Provider so the BaseRetrofitFactory is looked up only inside get(), not when
   * this factory is built.
   */
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public GalverexRetrofitSessionLogoutRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static GalverexRetrofitSessionLogoutRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new GalverexRetrofitSessionLogoutRepository_Factory(retrofitFactoryProvider);
  }

  /**
   * It can be called without any Provider by passing a BaseRetrofitFactory directly.
   */
  public static GalverexRetrofitSessionLogoutRepository newInstance(
      BaseRetrofitFactory retrofitFactory) {
    return new GalverexRetrofitSessionLogoutRepository(retrofitFactory);
  }

  @Override
  public GalverexRetrofitSessionLogoutRepository get() {
    return newInstance(retrofitFactoryProvider.get());
  }
}
