/*
 * Builds RetrofitSetFavourites objects for Dagger. The create method wraps a provider of
 * BaseRetrofitFactory. Each get call pulls a factory from that provider and passes it to
 * newInstance, which runs the constructor.
 */
package pl.wp.qualano.retrofit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitSetFavourites_Factory implements Factory<RetrofitSetFavourites> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitSetFavourites_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public RetrofitSetFavourites get() {
    // Returns a new object on every call, because this class keeps no cached instance.
    return newInstance(retrofitFactoryProvider.get());
  }

  public static RetrofitSetFavourites_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitSetFavourites_Factory(retrofitFactoryProvider);
  }

  /**
   * Constructs the object directly from a factory the caller already holds.
   */
  public static RetrofitSetFavourites newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitSetFavourites(retrofitFactory);
  }
}
