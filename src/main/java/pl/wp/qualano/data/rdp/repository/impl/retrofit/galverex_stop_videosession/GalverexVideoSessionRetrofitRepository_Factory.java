/*
 * Dagger Factory that produces GalverexVideoSessionRetrofitRepository, whose only dependency is
 * BaseRetrofitFactory. The provider is stored at construction and read once per get(), which then
 * delegates to newInstance, so each get() yields a new repository.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_stop_videosession;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class GalverexVideoSessionRetrofitRepository_Factory
    implements Factory<GalverexVideoSessionRetrofitRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public GalverexVideoSessionRetrofitRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public GalverexVideoSessionRetrofitRepository get() {
    return newInstance(retrofitFactoryProvider.get());
  }

  /**
   * Does the same as calling the constructor, and serves as the static entry point for obtaining
   * the factory.
   */
  public static GalverexVideoSessionRetrofitRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new GalverexVideoSessionRetrofitRepository_Factory(retrofitFactoryProvider);
  }

  public static GalverexVideoSessionRetrofitRepository newInstance(
      BaseRetrofitFactory retrofitFactory) {
    return new GalverexVideoSessionRetrofitRepository(retrofitFactory);
  }
}
