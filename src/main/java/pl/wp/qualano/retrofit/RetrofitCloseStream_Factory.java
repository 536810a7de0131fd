/*
 * Builds RetrofitCloseStream objects for Dagger. The create method wraps a provider of
 * BaseRetrofitFactory. Each get call asks that provider for a factory and hands it to newInstance,
 * which calls the constructor.
 */
package pl.wp.qualano.retrofit;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitCloseStream_Factory implements Factory<RetrofitCloseStream> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitCloseStream_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  @Override
  public RetrofitCloseStream get() {
    // Every call builds a new object, because this class keeps no cached instance.
    return newInstance(retrofitFactoryProvider.get());
  }

  public static RetrofitCloseStream_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitCloseStream_Factory(retrofitFactoryProvider);
  }

  /**
   * Lets callers construct the object directly, without going through a provider.
   */
  public static RetrofitCloseStream newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitCloseStream(retrofitFactory);
  }
}
